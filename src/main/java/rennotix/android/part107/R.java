package rennotix.android.part107;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int nav_slide_in_left = 2130772016;
        public static int nav_slide_in_right = 2130772017;
        public static int nav_slide_out_left = 2130772018;
        public static int nav_slide_out_right = 2130772019;

        private anim() {
        }
    }

    public static final class color {
        public static int app_blue = 2131034141;
        public static int black = 2131034146;
        public static int drawer_bg_color = 2131034232;
        public static int gray_400 = 2131034237;
        public static int gray_600 = 2131034238;
        public static int ic_launcher_background = 2131034241;
        public static int light_bg_color = 2131034242;
        public static int light_blue_400 = 2131034243;
        public static int light_blue_600 = 2131034244;
        public static int next_button_text_color = 2131034794;
        public static int purple_200 = 2131034805;
        public static int purple_500 = 2131034806;
        public static int purple_700 = 2131034807;
        public static int question_answer_bg = 2131034808;
        public static int question_answer_stroke = 2131034809;
        public static int question_bottom_view_button_text = 2131034810;
        public static int reset_progress_button_color = 2131034811;
        public static int section_row_item_bg = 2131034818;
        public static int section_row_text = 2131034819;
        public static int teal_200 = 2131034826;
        public static int teal_700 = 2131034827;
        public static int white = 2131034830;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099875;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int custom_cursor = 2131165337;
        public static int fig1 = 2131165357;
        public static int fig12 = 2131165358;
        public static int fig15 = 2131165359;
        public static int fig18 = 2131165360;
        public static int fig19 = 2131165361;
        public static int fig2 = 2131165362;
        public static int fig20 = 2131165363;
        public static int fig21 = 2131165364;
        public static int fig22 = 2131165365;
        public static int fig22_31 = 2131165366;
        public static int fig23 = 2131165367;
        public static int fig24 = 2131165368;
        public static int fig25 = 2131165369;
        public static int fig26 = 2131165370;
        public static int fig27 = 2131165371;
        public static int fig31 = 2131165372;
        public static int fig48 = 2131165373;
        public static int fig49 = 2131165374;
        public static int fig50 = 2131165375;
        public static int fig52 = 2131165376;
        public static int fig59 = 2131165377;
        public static int fig64 = 2131165378;
        public static int fig65 = 2131165379;
        public static int fig75 = 2131165380;
        public static int fig78 = 2131165381;
        public static int ic_airspace = 2131165384;
        public static int ic_android_arrow_back = 2131165385;
        public static int ic_burger = 2131165387;
        public static int ic_cloudy = 2131165396;
        public static int ic_control_tower = 2131165397;
        public static int ic_disclaimer = 2131165398;
        public static int ic_exam = 2131165399;
        public static int ic_exam_failed = 2131165400;
        public static int ic_exam_passed = 2131165401;
        public static int ic_fav = 2131165402;
        public static int ic_heart_empty = 2131165403;
        public static int ic_heart_full = 2131165404;
        public static int ic_icon = 2131165405;
        public static int ic_info = 2131165406;
        public static int ic_launcher_background = 2131165408;
        public static int ic_launcher_foreground = 2131165409;
        public static int ic_loading_performance = 2131165410;
        public static int ic_mail = 2131165414;
        public static int ic_management = 2131165415;
        public static int ic_map = 2131165416;
        public static int ic_marathone = 2131165417;
        public static int ic_navigation = 2131165423;
        public static int ic_operations = 2131165424;
        public static int ic_plane = 2131165425;
        public static int ic_plane_cross = 2131165426;
        public static int ic_propeller = 2131165427;
        public static int ic_rate = 2131165428;
        public static int ic_regulations = 2131165429;
        public static int ic_restore = 2131165430;
        public static int ic_risk = 2131165431;
        public static int ic_scroll = 2131165432;
        public static int ic_search = 2131165433;
        public static int ic_simulator = 2131165435;
        public static int ic_speedometer = 2131165436;
        public static int ic_stamp = 2131165437;
        public static int ic_test_end = 2131165438;
        public static int ic_version = 2131165439;
        public static int ic_warning = 2131165440;
        public static int ic_weather = 2131165441;
        public static int ic_windsock = 2131165442;
        public static int progress = 2131165611;
        public static int rounded_button_background = 2131165612;
        public static int shape = 2131165613;
        public static int taxiway_22q = 2131165614;
        public static int taxiway_runway_linesq = 2131165615;
        public static int taxiwayb_q = 2131165616;

        private drawable() {
        }
    }

    public static final class id {
        public static int ExitButton = 2131296260;
        public static int action_comment = 2131296315;
        public static int action_fav = 2131296319;
        public static int action_mainFragment_to_sectionFragment = 2131296321;
        public static int ad_view = 2131296331;
        public static int appSearchBar = 2131296351;
        public static int app_version = 2131296352;
        public static int bottom_nav_view = 2131296371;
        public static int bottom_view = 2131296372;
        public static int button2 = 2131296377;
        public static int commentTextView = 2131296403;
        public static int comment_button = 2131296404;
        public static int disclaimer = 2131296442;
        public static int drawerLayout = 2131296472;
        public static int explanViewStroke = 2131296489;
        public static int explanationText = 2131296490;
        public static int fragment_category_table = 2131296509;
        public static int fragment_main_section_table = 2131296511;
        public static int fragment_search_table = 2131296512;
        public static int headerProgressBar = 2131296523;
        public static int horizontalScrollView = 2131296530;
        public static int idBtnChoice = 2131296538;
        public static int idBtnDismiss = 2131296539;
        public static int idBtnPayment = 2131296540;
        public static int idButtonMessage = 2131296541;
        public static int idButtonRate = 2131296542;
        public static int imageViewTestEnd = 2131296547;
        public static int image_view = 2131296549;
        public static int left_count_label = 2131296585;
        public static int like_button = 2131296589;
        public static int linearLayoutView = 2131296593;
        public static int mainFragment = 2131296601;
        public static int nav_contact = 2131296663;
        public static int nav_graph = 2131296665;
        public static int nav_host_fragment = 2131296666;
        public static int nav_rate = 2131296668;
        public static int nav_scroll = 2131296669;
        public static int nav_view = 2131296670;
        public static int next_button = 2131296682;
        public static int next_button_full = 2131296683;
        public static int one_question_recycler_view = 2131296696;
        public static int payment_graph_host_fragment = 2131296710;
        public static int questionDescription = 2131296721;
        public static int questionImage = 2131296722;
        public static int questionRecycler = 2131296723;
        public static int questionTitle = 2131296724;
        public static int question_title = 2131296725;
        public static int reset_progress = 2131296734;
        public static int reset_progress_button = 2131296735;
        public static int reset_progress_table = 2131296736;
        public static int reset_switch = 2131296737;
        public static int reset_title = 2131296738;
        public static int resultTextView = 2131296739;
        public static int right_percent_label = 2131296745;
        public static int roundedViewLayout = 2131296750;
        public static int searchFragment = 2131296763;
        public static int searchView = 2131296764;
        public static int search_linear_layout = 2131296772;
        public static int search_view = 2131296776;
        public static int sectionFragment = 2131296791;
        public static int section_row_item_progress_progress_view = 2131296792;
        public static int showAnswersButton = 2131296799;
        public static int spinner = 2131296816;
        public static int startAgainButton = 2131296832;
        public static int sub_title = 2131296840;
        public static int test_end_layout = 2131296860;
        public static int textView2 = 2131296868;
        public static int textViewClose = 2131296869;
        public static int title = 2131296882;
        public static int titleTextView = 2131296884;
        public static int toSectionNav = 2131296886;
        public static int toolbar = 2131296888;
        public static int view = 2131296918;
        public static int view2 = 2131296919;
        public static int viewPager = 2131296920;
        public static int view_stroke = 2131296922;
        public static int workOnMistakeButton = 2131296936;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_information = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_one_question = 2131492895;
        public static int activity_reset_progress = 2131492896;
        public static int activity_search = 2131492897;
        public static int activity_test = 2131492898;
        public static int bottom_sheet_dialog = 2131492899;
        public static int bottom_sheet_dialog_comment = 2131492900;
        public static int bottom_sheet_dialog_payment = 2131492901;
        public static int bottom_sheet_dialog_rate = 2131492902;
        public static int bottom_sheet_picker = 2131492903;
        public static int empty_cell = 2131492929;
        public static int fragment_category = 2131492930;
        public static int fragment_main = 2131492931;
        public static int fragment_question = 2131492932;
        public static int fragment_question_page = 2131492933;
        public static int fragment_search = 2131492934;
        public static int nav_header = 2131493008;
        public static int question_answer_choice = 2131493015;
        public static int question_bottom_view = 2131493016;
        public static int question_description = 2131493017;
        public static int question_explanation = 2131493018;
        public static int question_image = 2131493019;
        public static int question_layout = 2131493020;
        public static int question_title = 2131493021;
        public static int reset_cell = 2131493022;
        public static int search_item = 2131493023;
        public static int section_header = 2131493024;
        public static int section_progress_header = 2131493025;
        public static int section_row_item = 2131493026;
        public static int section_row_item_progress = 2131493027;
        public static int section_row_item_progress_only_title = 2131493028;
        public static int section_row_item_progress_without_icon = 2131493029;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_nav_bottom = 2131623936;
        public static int menu_search = 2131623937;
        public static int menu_test = 2131623938;
        public static int nav_menu = 2131623939;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131755008;

        private navigation() {
        }
    }

    public static final class string {
        public static int action_settings = 2131951643;
        public static int app_name = 2131951650;
        public static int close = 2131951672;
        public static int first_fragment_label = 2131951705;
        public static int hello_blank_fragment = 2131951708;
        public static int hello_first_fragment = 2131951709;
        public static int hello_second_fragment = 2131951710;
        public static int next = 2131951847;
        public static int open = 2131951852;
        public static int previous = 2131951858;
        public static int second_fragment_label = 2131951867;
        public static int title_activity_search = 2131951873;

        private string() {
        }
    }

    public static final class style {
        public static int AlertDialogTheme = 2132017154;
        public static int DefaultNumberPickerTheme = 2132017444;
        public static int NegativeButtonStyle = 2132017488;
        public static int PositiveButtonStyle = 2132017503;
        public static int SearchViewStyle = 2132017521;
        public static int Theme_AndroidPart107_AppBarOverlay = 2132017695;
        public static int Theme_AndroidPart107_PopupOverlay = 2132017696;
        public static int Theme_AndroidPrivatePilot = 2132017697;
        public static int Theme_AndroidPrivatePilot_NoActionBar = 2132017698;
        public static int Theme_Part107 = 2132017801;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;

        private xml() {
        }
    }
}
