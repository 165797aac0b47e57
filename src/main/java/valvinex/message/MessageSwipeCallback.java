/*
 * Lets the user swipe a message row left or right to delete it, painting a colored strip with a
 * delete icon beneath the row as it slides. Dragging is off: no drag directions are given and
 * onMove refuses every move. A finished swipe passes the row's adapter position and view to
 * MessageAdapter.removeMessage, which deletes the message and offers undo. The icon and color are
 * loaded once, from the adapter's context.
 */
package valvinex.message;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class MessageSwipeCallback extends ItemTouchHelper.SimpleCallback {
    private final ColorDrawable background;
    private MessageAdapter adapter;
    private Drawable deleteIcon;

    public MessageSwipeCallback(MessageAdapter adapter) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;

        deleteIcon = ContextCompat.getDrawable(adapter.getContext(), R.drawable.msc_ic_toolbar_delete_all);
        background = new ColorDrawable(ContextCompat.getColor(adapter.getContext(), R.color.msc_message_item_delete_background));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        adapter.removeMessage(position, viewHolder.itemView);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        // The side margin equals half the height left over around the icon, so the icon sits as
        // far from the edge as from the top; a 72px row with a 24px icon gives a 24px margin and
        // an icon top 24px below the row top.
        int height = itemView.getHeight() - deleteIcon.getIntrinsicHeight();
        int deleteIconMarginVertical = height / 2;
        int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

        if (dX > 0) {  // Swiping to the right
            int deleteIconLeft = itemView.getLeft() + deleteIconMarginVertical;
            int deleteIconRight = itemView.getLeft() + deleteIconMarginVertical + deleteIcon.getIntrinsicWidth();
            deleteIcon.setBounds(deleteIconLeft, iconTop, deleteIconRight, iconBottom);

            // The strip runs from the left edge to 20px beyond the row's moving edge, so dX 100
            // gives a 120px-wide strip.
            background.setBounds(itemView.getLeft(), itemView.getTop(),
                    itemView.getLeft() + ((int) dX) + 20, itemView.getBottom()); // 20 for margin
        } else if (dX < 0) { // Swiping to the left
            int deleteIconLeft = itemView.getRight() - deleteIconMarginVertical - deleteIcon.getIntrinsicWidth();
            int deleteIconRight = itemView.getRight() - deleteIconMarginVertical;
            deleteIcon.setBounds(deleteIconLeft, iconTop, deleteIconRight, iconBottom);

            // Mirrors the right-swipe case: dX -100 starts the strip 120px in from the right edge.
            background.setBounds(itemView.getRight() + ((int) dX) - 20,
                    itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else { // view is unSwiped
            // With no offset the strip collapses to zero size and draws nothing.
            background.setBounds(0, 0, 0, 0);
        }


        // ItemTouchHelper calls this from its item decoration before the rows draw, so the strip
        // and icon end up behind the sliding row; the icon is drawn second to sit on the strip.
        background.draw(c);
        deleteIcon.draw(c);
    }

}
