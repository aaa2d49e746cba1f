package androidx.recyclerview;

public final class R {

    private R() {}

    public static final class attr {

        public static final int fastScrollEnabled = 0x7f040269;

        public static final int fastScrollHorizontalThumbDrawable = 0x7f04026a;

        public static final int fastScrollHorizontalTrackDrawable = 0x7f04026b;

        public static final int fastScrollVerticalThumbDrawable = 0x7f04026c;

        public static final int fastScrollVerticalTrackDrawable = 0x7f04026d;

        public static final int layoutManager = 0x7f040313;

        public static final int recyclerViewStyle = 0x7f040491;

        public static final int reverseLayout = 0x7f04049a;

        public static final int spanCount = 0x7f0404f0;

        public static final int stackFromEnd = 0x7f0404ff;

        private attr() {}
    }

    public static final class dimen {

        public static final int fastscroll_default_thickness = 0x7f070106;

        public static final int fastscroll_margin = 0x7f070107;

        public static final int fastscroll_minimum_range = 0x7f070108;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070114;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070115;

        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070116;

        private dimen() {}
    }

    public static final class id {

        public static final int item_touch_helper_previous_elevation = 0x7f0a020c;

        private id() {}
    }

    public static final class styleable {

        public static final int[] RecyclerView;

        public static final int RecyclerView_android_orientation = 0x00000000;

        public static final int RecyclerView_android_clipToPadding = 0x00000001;

        public static final int RecyclerView_android_descendantFocusability = 0x00000002;

        public static final int RecyclerView_fastScrollEnabled = 0x00000003;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;

        public static final int RecyclerView_layoutManager = 0x00000008;

        public static final int RecyclerView_reverseLayout = 0x00000009;

        public static final int RecyclerView_spanCount = 0x0000000a;

        public static final int RecyclerView_stackFromEnd = 0x0000000b;

        private styleable() {}

        static {
            int[] recyclerViewAttrs = new int[12];
            recyclerViewAttrs[0] = 16842948;
            recyclerViewAttrs[1] = 16842987;
            recyclerViewAttrs[2] = 16842993;
            recyclerViewAttrs[3] = 2130969193;
            recyclerViewAttrs[4] = 2130969194;
            recyclerViewAttrs[5] = 2130969195;
            recyclerViewAttrs[6] = 2130969196;
            recyclerViewAttrs[7] = 2130969197;
            recyclerViewAttrs[8] = 2130969363;
            recyclerViewAttrs[9] = 2130969754;
            recyclerViewAttrs[10] = 2130969840;
            recyclerViewAttrs[11] = 2130969855;
            RecyclerView = recyclerViewAttrs;
        }
    }
}
