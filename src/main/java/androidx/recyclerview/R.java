package androidx.recyclerview;

public final class R {
    public static final class attr {
        public static int fastScrollEnabled = 2130903503;
        public static int fastScrollHorizontalThumbDrawable = 2130903504;
        public static int fastScrollHorizontalTrackDrawable = 2130903505;
        public static int fastScrollVerticalThumbDrawable = 2130903506;
        public static int fastScrollVerticalTrackDrawable = 2130903507;
        public static int layoutManager = 2130903650;
        public static int recyclerViewStyle = 2130903918;
        public static int reverseLayout = 2130903924;
        public static int spanCount = 2130903978;
        public static int stackFromEnd = 2130903984;
        private attr() {}
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131100452;
        public static int fastscroll_margin = 2131100453;
        public static int fastscroll_minimum_range = 2131100454;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131100462;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131100463;
        public static int item_touch_helper_swipe_escape_velocity = 2131100464;
        private dimen() {}
    }

    private R() {}

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131230955;
        private id() {}
    }

    public static final class styleable {
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903650, 2130903924, 2130903978, 2130903984};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
        private styleable() {}
    }
}
