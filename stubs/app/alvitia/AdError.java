// Stand-in for the AlviTia house-ad SDK's error of a failed load.
package app.alvitia;

public class AdError {
    private final String errorMessage;
    private final int errorCode;

    public AdError(String errorMessage, int errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
