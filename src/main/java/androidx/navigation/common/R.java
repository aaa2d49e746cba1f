package androidx.navigation.common;

public final class R {

    private R() {}

    public static final class attr {

        public static final int action = 0x7f040002;

        public static final int argType = 0x7f040082;

        public static final int destination = 0x7f0401eb;

        public static final int enterAnim = 0x7f04023f;

        public static final int exitAnim = 0x7f04024c;

        public static final int launchSingleTop = 0x7f04030f;

        public static final int mimeType = 0x7f0403ea;

        public static final int nullable = 0x7f040431;

        public static final int popEnterAnim = 0x7f040463;

        public static final int popExitAnim = 0x7f040464;

        public static final int popUpTo = 0x7f040465;

        public static final int popUpToInclusive = 0x7f040466;

        public static final int popUpToSaveState = 0x7f040467;

        public static final int restoreState = 0x7f040499;

        public static final int route = 0x7f04049f;

        public static final int startDestination = 0x7f040501;

        public static final int uri = 0x7f0405ee;

        private attr() {}
    }

    public static final class styleable {

        public static final int NavAction_android_id = 0x00000000;

        public static final int NavAction_destination = 0x00000001;

        public static final int NavAction_enterAnim = 0x00000002;

        public static final int NavAction_exitAnim = 0x00000003;

        public static final int NavAction_launchSingleTop = 0x00000004;

        public static final int NavAction_popEnterAnim = 0x00000005;

        public static final int NavAction_popExitAnim = 0x00000006;

        public static final int NavAction_popUpTo = 0x00000007;

        public static final int NavAction_popUpToInclusive = 0x00000008;

        public static final int NavAction_popUpToSaveState = 0x00000009;

        public static final int NavAction_restoreState = 0x0000000a;

        public static final int NavArgument_android_defaultValue = 0x00000001;

        public static final int NavArgument_android_name = 0x00000000;

        public static final int NavArgument_argType = 0x00000002;

        public static final int NavArgument_nullable = 0x00000003;

        public static final int[] NavArgument;

        public static final int[] NavAction;

        public static final int[] NavDeepLink;

        public static final int NavDeepLink_android_autoVerify = 0x00000000;

        public static final int NavDeepLink_action = 0x00000001;

        public static final int NavDeepLink_mimeType = 0x00000002;

        public static final int NavDeepLink_uri = 0x00000003;

        public static final int[] NavGraphNavigator;

        public static final int NavGraphNavigator_startDestination = 0x00000000;

        public static final int[] Navigator;

        public static final int Navigator_android_label = 0x00000000;

        public static final int Navigator_android_id = 0x00000001;

        public static final int Navigator_route = 0x00000002;

        private styleable() {}

        static {
            int[] navActionAttrs = new int[11];
            navActionAttrs[0] = 16842960;
            navActionAttrs[1] = 2130969067;
            navActionAttrs[2] = 2130969151;
            navActionAttrs[3] = 2130969164;
            navActionAttrs[4] = 2130969359;
            navActionAttrs[5] = 2130969699;
            navActionAttrs[6] = 2130969700;
            navActionAttrs[7] = 2130969701;
            navActionAttrs[8] = 2130969702;
            navActionAttrs[9] = 2130969703;
            navActionAttrs[10] = 2130969753;
            NavAction = navActionAttrs;
            int[] navArgumentAttrs = new int[4];
            navArgumentAttrs[0] = 16842755;
            navArgumentAttrs[1] = 16843245;
            navArgumentAttrs[2] = 2130968706;
            navArgumentAttrs[3] = 2130969649;
            NavArgument = navArgumentAttrs;
            NavDeepLink = new int[] { 16844014, 2130968578, 2130969578, 2130970094 };
            NavGraphNavigator = new int[] { 2130969857 };
            Navigator = new int[] { 16842753, 16842960, 2130969759 };
        }
    }
}
