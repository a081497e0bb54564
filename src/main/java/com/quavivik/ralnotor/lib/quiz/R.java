package com.quavivik.ralnotor.lib.quiz;

public final class R {

    public static final class color {
        public static final int blue = 2131099728;
        public static final int blue_navy = 2131099732;
        public static final int circle_inner = 2131100014;
        public static final int circle_outer = 2131100015;
        public static final int circle_percentage = 2131100016;
        public static final int classware_bg = 2131100022;
        public static final int classware_percentage = 2131100023;
        public static final int classware_selection_text = 2131100024;
        public static final int classware_selection_text_selected = 2131100025;
        public static final int pen_outter_circle = 2131100436;
        public static final int pen_red = 2131100437;
        public static final int selection_personnum = 2131100508;
        public static final int textview_classware_selection_color = 2131100550;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165261;
        public static final int activity_vertical_margin = 2131165262;
        public static final int arrow_line = 2131165268;
        public static final int circle_inner_outer = 2131165302;
        public static final int linewidth_1 = 2131165455;
        public static final int personnum_wordsize = 2131165760;
        public static final int quiz_selection_char_big_wh = 2131165763;
        public static final int quiz_selection_char_margin = 2131165764;
        public static final int quiz_selection_char_wh = 2131165765;
        public static final int quiz_selection_mychoice_wh = 2131165766;
        public static final int selection_rightanswer_width = 2131165774;
    }

    public static final class drawable {
        public static final int a = 2131230726;
        public static final int a_press = 2131230727;
        public static final int b = 2131230856;
        public static final int b_press = 2131230857;
        public static final int blue = 2131230902;
        public static final int c = 2131230949;
        public static final int c_press = 2131230958;
        public static final int circle = 2131232171;
        public static final int circle_selection = 2131232173;
        public static final int classware_selection_bg = 2131232174;
        public static final int classware_selection_bg_selected = 2131232175;
        public static final int d = 2131232212;
        public static final int d_press = 2131232213;
        public static final int green = 2131232495;
        public static final int press = 2131233831;
        public static final int red = 2131233976;
        public static final int result_late = 2131233989;
        public static final int result_right = 2131233990;
        public static final int result_wrong = 2131233991;
        public static final int right = 2131234075;
        public static final int selection_circle = 2131234101;
        public static final int selection_mychoice = 2131234102;
        public static final int selection_press = 2131234103;
        public static final int selection_rightanswer = 2131234104;
        public static final int textview_classware_selection = 2131234154;
        public static final int wrong = 2131234355;
    }

    public static final class id {
        public static final int circlepercentagebview_quiz_selection_right = 2131296943;
        public static final int circlepercentageview_quiz_selection_result = 2131296944;
        public static final int classware = 2131296945;
        public static final int classwareactionview = 2131296946;
        public static final int contentContainer = 2131296975;
        public static final int gridview_classware_result_selections = 2131297662;
        public static final int gridview_classware_result_selections_char = 2131297663;
        public static final int gridview_classware_right_char = 2131297664;
        public static final int gridview_classware_right_selections = 2131297665;
        public static final int gridview_classware_selections = 2131297666;
        public static final int gridview_classware_selections_char = 2131297667;
        public static final int imageview_answer_state = 2131297978;
        public static final int imageview_classware_rightwrong = 2131297980;
        public static final int imageview_quiz_selection_char = 2131297981;
        public static final int imageview_quiz_selection_result_mychoice = 2131297982;
        public static final int imageview_quiz_selection_right_mychoice = 2131297983;
        public static final int linearlayout_classware_question_layout = 2131298287;
        public static final int linearlayout_classware_result_layout = 2131298288;
        public static final int linearlayout_classware_result_selection = 2131298289;
        public static final int linearlayout_classware_right_selection = 2131298290;
        public static final int linearlayout_quiz_selection_char = 2131298291;
        public static final int percentageview_result_choice = 2131298829;
        public static final int percentageview_right_choice = 2131298830;
        public static final int progressBar1 = 2131298919;
        public static final int relativelayout_classware_rightanswer_layout = 2131299175;
        public static final int textview_classware_numanswer = 2131299896;
        public static final int textview_classware_question = 2131299897;
        public static final int textview_classware_result_numanswer = 2131299898;
        public static final int textview_classware_result_question = 2131299899;
        public static final int textview_classware_result_selection = 2131299900;
        public static final int textview_classware_right_numanswer = 2131299901;
        public static final int textview_classware_right_question = 2131299902;
        public static final int textview_classware_right_selection = 2131299903;
        public static final int textview_classware_selection = 2131299904;
        public static final int textview_percentage_result_num = 2131299905;
        public static final int textview_percentage_right_num = 2131299906;
        public static final int tv_close_quiz = 2131300065;
        public static final int tv_skip_quiz = 2131300219;
    }

    public static final class layout {
        public static final int classware_pager = 2131427937;
        public static final int classware_ques_result_char_item = 2131427938;
        public static final int classware_ques_result_item = 2131427939;
        public static final int classware_ques_right_char_item = 2131427940;
        public static final int classware_ques_right_item = 2131427941;
        public static final int classware_ques_selection_char_item = 2131427942;
        public static final int classware_ques_selection_item = 2131427943;
        public static final int fragment_classware_quesresult = 2131428107;
        public static final int fragment_classware_question = 2131428108;
        public static final int fragment_classware_rightanswer = 2131428109;
    }

    public static final class raw {
        public static final int out = 2131623942;
        public static final int rightanswer = 2131623946;
        public static final int wronganswer = 2131623947;
    }

    public static final class string {
        public static final int app_name = 2131689607;
        public static final int classware_answernumber_a = 2131691728;
        public static final int classware_answernumber_b = 2131691729;
        public static final int classware_answernumber_c = 2131691730;
        public static final int classware_default_mflowers = 2131691731;
        public static final int classware_default_tflowers = 2131691732;
        public static final int classware_person = 2131691733;
        public static final int classware_ques_hint = 2131691734;
        public static final int close_quiz = 2131691738;
        public static final int selection_person = 2131694274;
        public static final int skip_quiz = 2131694355;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131755015;
        public static final int AppTheme = 2131755016;
    }
}
