package com.mikhaellopez.gradientview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int gv_alpha_end = 0x7f040170;
        public static final int gv_alpha_start = 0x7f040171;
        public static final int gv_direction = 0x7f040172;
        public static final int gv_end = 0x7f040173;
        public static final int gv_start = 0x7f040174;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int GradientView_gv_alpha_end = 0x00000000;
        public static final int GradientView_gv_alpha_start = 0x00000001;
        public static final int GradientView_gv_direction = 0x00000002;
        public static final int GradientView_gv_end = 0x00000003;
        public static final int GradientView_gv_start = 0x00000004;
        public static final int[] GradientView =
                new int[]{com.mikhaellopez.gradientview.R.attr.gv_alpha_end, com.mikhaellopez.gradientview.R.attr.gv_alpha_start,
                        com.mikhaellopez.gradientview.R.attr.gv_direction, com.mikhaellopez.gradientview.R.attr.gv_end,
                        com.mikhaellopez.gradientview.R.attr.gv_start};

        private styleable() {
        }
    }
}
