/*
 * Holds int ids for string resources, named after their keys, in one nested class. Most are
 * assigned inline as constants, while the five rta_dialog ids are blank finals set in a static
 * block.
 */
package com.gartenix.res;

// Resource ids of the string table.
public final class AppResources {

    public static final class StringResources {
        /**
         * An inline literal makes each of these a compile-time constant, so javac copies the
         * number into any code that reads it instead of reading the field at run time.
         */
        public static final int abc_action_bar_home_description = 2131558401;
        public static final int abc_action_bar_up_description = 2131558402;
        public static final int abc_action_menu_overflow_description = 2131558403;
        public static final int abc_action_mode_done = 2131558404;
        public static final int abc_activity_chooser_view_see_all = 2131558405;
        public static final int abc_activitychooserview_choose_application = 2131558406;
        public static final int abc_capital_off = 2131558407;
        public static final int abc_capital_on = 2131558408;
        public static final int abc_font_family_body_1_material = 2131558409;
        public static final int abc_font_family_body_2_material = 2131558410;
        public static final int abc_font_family_button_material = 2131558411;
        public static final int abc_font_family_caption_material = 2131558412;
        public static final int abc_font_family_display_1_material = 2131558413;
        public static final int abc_font_family_display_2_material = 2131558414;
        public static final int abc_font_family_display_3_material = 2131558415;
        public static final int abc_font_family_display_4_material = 2131558416;
        public static final int abc_font_family_headline_material = 2131558417;
        public static final int abc_font_family_menu_material = 2131558418;
        public static final int abc_font_family_subhead_material = 2131558419;
        public static final int abc_font_family_title_material = 2131558420;
        public static final int abc_search_hint = 2131558431;
        public static final int abc_searchview_description_clear = 2131558432;
        public static final int abc_searchview_description_query = 2131558433;
        public static final int abc_searchview_description_search = 2131558434;
        public static final int abc_searchview_description_submit = 2131558435;
        public static final int abc_searchview_description_voice = 2131558436;
        public static final int abc_shareactionprovider_share_with = 2131558437;
        public static final int abc_shareactionprovider_share_with_application = 2131558438;
        public static final int abc_toolbar_collapse_description = 2131558439;
        /**
         * Declared without a value; Java requires each blank static final to be assigned exactly
         * once, which the static block below does.
         */
        public static final int rta_dialog_cancel;
        public static final int rta_dialog_message;
        public static final int rta_dialog_no;
        public static final int rta_dialog_ok;
        public static final int rta_dialog_title;
        public static final int search_menu_title = 2131558485;
        public static final int status_bar_notification_info_overflow = 2131558488;

        static {
            // Values set here are not constant expressions to callers, so each read goes through
            // the field at run time, and the first such read triggers class initialization, which
            // runs this block.
            rta_dialog_cancel = 2131558480;
            rta_dialog_message = 2131558481;
            rta_dialog_no = 2131558482;
            rta_dialog_ok = 2131558483;
            rta_dialog_title = 2131558484;
        }
    }
}
