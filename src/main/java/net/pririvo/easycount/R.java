package net.pririvo.easycount;

public final class R {
    public static final class anim {
        public static final int enter=0x7f040000;
        public static final int exit=0x7f040001;
        public static final int pop_anim=0x7f040002;
    }
    public static final class array {
        public static final int ary_type_spinner=0x7f090000;
        public static final int ary_type_spinner_s=0x7f090001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int backgroundTransparent=0x7f010002;
        public static final int textColor=0x7f010001;
    }
    public static final class color {
        public static final int grey_color=0x7f080001;
        public static final int split_color=0x7f080002;
        public static final int table_deep_bg=0x7f080004;
        public static final int table_font_color=0x7f080005;
        public static final int table_nodeep_bg=0x7f080003;
        public static final int theme_bg_color=0x7f080000;
    }
    public static final class dimen {
        public static final int arrowsize=0x7f05000b;
        public static final int baidu_login_height=0x7f050013;
        public static final int baidu_login_width=0x7f050014;
        public static final int bottom_tab_font_size=0x7f05000f;
        public static final int bottom_tab_padding_drawable=0x7f050010;
        public static final int bottom_tab_padding_up=0x7f050011;
        public static final int btn_back_size=0x7f05000a;
        public static final int button_nomarl_height=0x7f050015;
        public static final int cell_heigh=0x7f050006;
        public static final int cell_margin_left=0x7f050008;
        public static final int cell_margin_top=0x7f050007;
        public static final int cell_text_size=0x7f050009;
        public static final int cell_width=0x7f050005;
        public static final int chart_font_size=0x7f050012;
        public static final int chart_high=0x7f050017;
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
        public static final int sigle_item_height=0x7f05000e;
        public static final int split_line_height=0x7f050016;
        public static final int tabwidgetheight=0x7f05000d;
        public static final int title_size=0x7f05000c;
        public static final int week_left_margin=0x7f050004;
        public static final int week_top_margin=0x7f050003;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int alert_dark=0x7f020001;
        public static final int arrow=0x7f020002;
        public static final int back=0x7f020003;
        public static final int backbtn=0x7f020004;
        public static final int backbtn2=0x7f020005;
        public static final int backbtnselector=0x7f020006;
        public static final int background=0x7f020007;
        public static final int baidu_login_logo=0x7f020008;
        public static final int bg_detail_seperator=0x7f020009;
        public static final int block_include=0x7f02000a;
        public static final int block_selector=0x7f02000b;
        public static final int both_block_selector=0x7f02000c;
        public static final int both_orange_block=0x7f02000d;
        public static final int both_white_block=0x7f02000e;
        public static final int bottom_block_selector=0x7f02000f;
        public static final int bottom_orange_block=0x7f020010;
        public static final int bottom_white_block=0x7f020011;
        public static final int btn_allow_normal=0x7f020012;
        public static final int btn_dropdown_normal=0x7f020013;
        public static final int btn_dropdown_selected=0x7f020014;
        public static final int btn_dropdown_selector=0x7f020015;
        public static final int btn_forbid_normal=0x7f020016;
        public static final int btn_red_selector=0x7f020017;
        public static final int btn_selector=0x7f020018;
        public static final int button_all_green_normal=0x7f020019;
        public static final int button_all_green_pressed=0x7f02001a;
        public static final int button_all_red_normal=0x7f02001b;
        public static final int button_all_red_pressed=0x7f02001c;
        public static final int button_disable=0x7f02001d;
        public static final int button_normal=0x7f02001e;
        public static final int button_press=0x7f02001f;
        public static final int button_selector=0x7f020020;
        public static final int calendar_week=0x7f020021;
        public static final int check_selector=0x7f020022;
        public static final int click=0x7f020023;
        public static final int close=0x7f020024;
        public static final int close_adview_selector=0x7f020025;
        public static final int delete=0x7f020026;
        public static final int down=0x7f020027;
        public static final int forward=0x7f020028;
        public static final int green_btn_n=0x7f020029;
        public static final int green_btn_p=0x7f02002a;
        public static final int green_button_selector=0x7f02002b;
        public static final int home=0x7f02002c;
        public static final int home_btn_bg=0x7f02002d;
        public static final int home_btn_bg_d=0x7f02002e;
        public static final int home_btn_bg_n=0x7f02002f;
        public static final int home_btn_bg_s=0x7f020030;
        public static final int home_icon=0x7f020031;
        public static final int ic_action_search=0x7f020032;
        public static final int ic_goto=0x7f020033;
        public static final int ic_launcher=0x7f020034;
        public static final int icon_2_n=0x7f020035;
        public static final int icon_3_n=0x7f020036;
        public static final int layout_item_noselect=0x7f020037;
        public static final int layout_item_select=0x7f020038;
        public static final int layout_item_selector=0x7f020039;
        public static final int list_item_block=0x7f02003a;
        public static final int list_item_selector=0x7f02003b;
        public static final int listview_divider_line=0x7f02003c;
        public static final int maintab_toolbar_bg=0x7f02003d;
        public static final int money=0x7f02003e;
        public static final int month=0x7f02003f;
        public static final int more=0x7f020040;
        public static final int more_icon=0x7f020041;
        public static final int nostroke_block_selector=0x7f020042;
        public static final int nostroke_orange_block=0x7f020043;
        public static final int nostroke_white_block=0x7f020044;
        public static final int orange_block=0x7f020045;
        public static final int payback_btn_n=0x7f020046;
        public static final int payback_btn_p=0x7f020047;
        public static final int pic_retake_p=0x7f020048;
        public static final int pin=0x7f020049;
        public static final int pop_search_condition_win=0x7f02004a;
        public static final int progressbar=0x7f02004b;
        public static final int radiobutton_selector=0x7f02004c;
        public static final int rmb=0x7f02004d;
        public static final int save=0x7f02004e;
        public static final int screen=0x7f02004f;
        public static final int search=0x7f020050;
        public static final int search_icon=0x7f020051;
        public static final int single_choose_n=0x7f020052;
        public static final int single_choose_p=0x7f020053;
        public static final int statistics=0x7f020054;
        public static final int table_center=0x7f020055;
        public static final int table_deep_center=0x7f020056;
        public static final int table_deep_left_bottom=0x7f020057;
        public static final int table_deep_left_up=0x7f020058;
        public static final int table_deep_right_bottom=0x7f020059;
        public static final int table_deep_right_up=0x7f02005a;
        public static final int table_left_bottom=0x7f02005b;
        public static final int table_left_up=0x7f02005c;
        public static final int table_right_bottom=0x7f02005d;
        public static final int table_right_up=0x7f02005e;
        public static final int title_bar=0x7f02005f;
        public static final int title_btnselector=0x7f020060;
        public static final int today=0x7f020061;
        public static final int typeb_calendar_chooseday=0x7f020062;
        public static final int typeb_calendar_today=0x7f020063;
        public static final int up_block_selector=0x7f020064;
        public static final int up_orange_block=0x7f020065;
        public static final int up_white_block=0x7f020066;
        public static final int week=0x7f020067;
        public static final int white_block=0x7f020068;
        public static final int write=0x7f020069;
    }
    public static final class id {
        public static final int about_email=0x7f0b0007;
        public static final int about_version=0x7f0b0001;
        public static final int about_versionCode=0x7f0b0002;
        public static final int about_web=0x7f0b0003;
        public static final int about_weburl=0x7f0b0004;
        public static final int about_weibo=0x7f0b0005;
        public static final int about_weibourl=0x7f0b0006;
        public static final int adView=0x7f0b003d;
        public static final int backup_btnBack=0x7f0b000d;
        public static final int backup_btnDelete=0x7f0b000e;
        public static final int backup_btnRestore=0x7f0b000f;
        public static final int backup_listView=0x7f0b0010;
        public static final int bigText1=0x7f0b0019;
        public static final int bigText2=0x7f0b001c;
        public static final int bottom=0x7f0b0022;
        public static final int btCenter=0x7f0b0013;
        public static final int btRight=0x7f0b0015;
        public static final int bt_exit=0x7f0b003b;
        public static final int bt_login=0x7f0b003c;
        public static final int bt_ok=0x7f0b0020;
        public static final int bt_setPasswd=0x7f0b0066;
        public static final int bt_setting_passwd=0x7f0b005b;
        public static final int btnLeft=0x7f0b0014;
        public static final int btnSearch=0x7f0b0016;
        public static final int btnSearchCondition=0x7f0b008b;
        public static final int btn_RemoteBackup=0x7f0b005a;
        public static final int btn_about=0x7f0b0030;
        public static final int btn_backup=0x7f0b0057;
        public static final int btn_clear=0x7f0b0059;
        public static final int btn_del=0x7f0b0070;
        public static final int btn_delete=0x7f0b0025;
        public static final int btn_export_excel=0x7f0b002e;
        public static final int btn_manageAccount=0x7f0b0028;
        public static final int btn_manageType=0x7f0b0027;
        public static final int btn_ok=0x7f0b000c;
        public static final int btn_open_calcutor=0x7f0b0067;
        public static final int btn_remind=0x7f0b002f;
        public static final int btn_remind_cancel=0x7f0b0076;
        public static final int btn_remind_ok=0x7f0b0077;
        public static final int btn_restore=0x7f0b0058;
        public static final int btn_selectall=0x7f0b0024;
        public static final int calendar=0x7f0b0012;
        public static final int calendarLayout=0x7f0b001b;
        public static final int center=0x7f0b0023;
        public static final int center_f=0x7f0b0079;
        public static final int center_s=0x7f0b007d;
        public static final int center_version=0x7f0b0000;
        public static final int checkBox=0x7f0b0031;
        public static final int close_win=0x7f0b0084;
        public static final int content=0x7f0b0032;
        public static final int day_account=0x7f0b0044;
        public static final int day_account_income=0x7f0b0045;
        public static final int delete_tv_motion=0x7f0b0021;
        public static final int dettvCenterTitle=0x7f0b0011;
        public static final int edit_comment=0x7f0b006f;
        public static final int et_Type=0x7f0b0009;
        public static final int et_input=0x7f0b001f;
        public static final int et_passwd=0x7f0b0064;
        public static final int et_passwd_2=0x7f0b0065;
        public static final int grb_typebtn=0x7f0b0069;
        public static final int img_arrow1=0x7f0b0043;
        public static final int img_arrow2=0x7f0b004a;
        public static final int img_arrow3=0x7f0b004e;
        public static final int img_currentday=0x7f0b0040;
        public static final int img_currentmonth=0x7f0b004f;
        public static final int img_currentweek=0x7f0b0047;
        public static final int incomecount=0x7f0b006b;
        public static final int info_listView=0x7f0b008e;
        public static final int input_count=0x7f0b006e;
        public static final int input_passwd=0x7f0b003a;
        public static final int iv_arrow=0x7f0b002a;
        public static final int iv_logo=0x7f0b0038;
        public static final int listView_module_rbtn=0x7f0b008f;
        public static final int listview_type=0x7f0b0026;
        public static final int main_btn_click=0x7f0b0056;
        public static final int main_login=0x7f0b0055;
        public static final int main_radio=0x7f0b0033;
        public static final int manage_tv_add=0x7f0b005d;
        public static final int manage_tv_add_detail=0x7f0b005e;
        public static final int manage_tv_remove=0x7f0b0060;
        public static final int manage_tv_remove_detail=0x7f0b0061;
        public static final int menu_settings=0x7f0b0096;
        public static final int month_account=0x7f0b0052;
        public static final int month_account_income=0x7f0b0053;
        public static final int paycount=0x7f0b006a;
        public static final int post_btn=0x7f0b0068;
        public static final int radio_button0=0x7f0b0034;
        public static final int radio_button1=0x7f0b0035;
        public static final int radio_button2=0x7f0b0036;
        public static final int radio_button3=0x7f0b0037;
        public static final int rbt_all=0x7f0b0083;
        public static final int rbtn_income=0x7f0b0082;
        public static final int rbtn_pay=0x7f0b0081;
        public static final int re_addtype=0x7f0b005c;
        public static final int re_removetype=0x7f0b005f;
        public static final int record_count=0x7f0b0054;
        public static final int relayout_remind=0x7f0b0071;
        public static final int relayout_statistic_setting=0x7f0b0029;
        public static final int relayout_wallet_setting=0x7f0b002c;
        public static final int remind_setting_time=0x7f0b0073;
        public static final int remind_tv=0x7f0b0074;
        public static final int remind_tv_time=0x7f0b0075;
        public static final int rgroup=0x7f0b0080;
        public static final int rlay_end=0x7f0b007c;
        public static final int rlay_start=0x7f0b0078;
        public static final int search_left_view=0x7f0b008d;
        public static final int search_main_view=0x7f0b008c;
        public static final int show_date=0x7f0b006c;
        public static final int smallText1=0x7f0b001a;
        public static final int smallText2=0x7f0b001d;
        public static final int spinner1=0x7f0b0090;
        public static final int spn_type=0x7f0b000b;
        public static final int statis_btn_type=0x7f0b0092;
        public static final int statis_listview=0x7f0b0095;
        public static final int statis_scroll=0x7f0b0094;
        public static final int statis_tv_define=0x7f0b0091;
        public static final int statis_tv_totall=0x7f0b0093;
        public static final int textView1=0x7f0b0062;
        public static final int textView2=0x7f0b000a;
        public static final int this_day=0x7f0b003f;
        public static final int this_month=0x7f0b004d;
        public static final int this_week=0x7f0b0046;
        public static final int togglebt=0x7f0b0063;
        public static final int togglebt_isRemind=0x7f0b0072;
        public static final int tvDate=0x7f0b0017;
        public static final int tvEndHead=0x7f0b007e;
        public static final int tvFromHead=0x7f0b007a;
        public static final int tvLeft=0x7f0b0085;
        public static final int tvMSG=0x7f0b001e;
        public static final int tv_Header=0x7f0b003e;
        public static final int tv_Static=0x7f0b0039;
        public static final int tv_condition=0x7f0b0086;
        public static final int tv_dayDate=0x7f0b0042;
        public static final int tv_end=0x7f0b007f;
        public static final int tv_from=0x7f0b007b;
        public static final int tv_monthDate=0x7f0b0051;
        public static final int tv_month_position=0x7f0b0050;
        public static final int tv_name=0x7f0b0008;
        public static final int tv_setting_day=0x7f0b002b;
        public static final int tv_show_wallet=0x7f0b002d;
        public static final int tv_statics_all=0x7f0b008a;
        public static final int tv_statics_income=0x7f0b0088;
        public static final int tv_statics_pay=0x7f0b0089;
        public static final int tv_today_position=0x7f0b0041;
        public static final int tv_type=0x7f0b0087;
        public static final int tv_weekDate=0x7f0b0049;
        public static final int tv_week_position=0x7f0b0048;
        public static final int type=0x7f0b006d;
        public static final int typeLayout=0x7f0b0018;
        public static final int week_account=0x7f0b004b;
        public static final int week_account_income=0x7f0b004c;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int add_type=0x7f030002;
        public static final int backup=0x7f030003;
        public static final int calendar_view=0x7f030004;
        public static final int chart_choose=0x7f030005;
        public static final int define_account_date=0x7f030006;
        public static final int delete_type=0x7f030007;
        public static final int function_list=0x7f030008;
        public static final int list_checked_template=0x7f030009;
        public static final int list_show_item=0x7f03000a;
        public static final int location=0x7f03000b;
        public static final int login=0x7f03000c;
        public static final int main=0x7f03000d;
        public static final int manage_account=0x7f03000e;
        public static final int manage_type=0x7f03000f;
        public static final int my_wallet_manage=0x7f030010;
        public static final int passwd_setting=0x7f030011;
        public static final int recording_page=0x7f030012;
        public static final int remind_setting=0x7f030013;
        public static final int search_condition_filter=0x7f030014;
        public static final int search_condition_info=0x7f030015;
        public static final int search_info=0x7f030016;
        public static final int single_choose=0x7f030017;
        public static final int statis_info=0x7f030018;
    }
    public static final class menu {
        public static final int activity_main=0x7f0a0000;
    }
    public static final class string {
        public static final int RMB=0x7f06009a;
        public static final int about=0x7f06000a;
        public static final int about_detail=0x7f06004f;
        public static final int about_program=0x7f06004e;
        public static final int account_notice=0x7f060096;
        public static final int account_type=0x7f060022;
        public static final int ad_manage=0x7f060064;
        public static final int addModule=0x7f060009;
        public static final int add_type=0x7f060072;
        public static final int add_type_detail=0x7f060073;
        public static final int alert=0x7f06004d;
        public static final int alertClearData=0x7f06003f;
        public static final int alertMsg=0x7f06003e;
        public static final int all=0x7f06002b;
        public static final int app_name=0x7f060000;
        public static final int back=0x7f060078;
        public static final int backshow=0x7f060008;
        public static final int backup=0x7f060046;
        public static final int baidu_description=0x7f060085;
        public static final int calendarChart=0x7f06001d;
        public static final int calendar_detail=0x7f060039;
        public static final int cancel=0x7f060024;
        public static final int cannot_find_sdcard=0x7f0600a1;
        public static final int cant_find_calculator=0x7f060076;
        public static final int check_passwd_fail=0x7f06005a;
        public static final int check_result=0x7f06002e;
        public static final int checkout=0x7f060015;
        public static final int choose_date=0x7f060031;
        public static final int choose_date_ok=0x7f060040;
        public static final int choose_type=0x7f060030;
        public static final int clear_data=0x7f060048;
        public static final int close=0x7f060057;
        public static final int comments=0x7f06008a;
        public static final int compute_data=0x7f060084;
        public static final int condition=0x7f06008c;
        public static final int confirm_restore_data=0x7f06009e;
        public static final int connect_method=0x7f06006b;
        public static final int current_day=0x7f06000f;
        public static final int current_day_income=0x7f060025;
        public static final int current_month=0x7f060011;
        public static final int current_month_income=0x7f060027;
        public static final int current_week=0x7f060010;
        public static final int current_week_income=0x7f060026;
        public static final int day=0x7f060099;
        public static final int delete=0x7f06003d;
        public static final int delete_failure=0x7f060092;
        public static final int delete_no_data=0x7f060089;
        public static final int delete_not_select=0x7f060088;
        public static final int delete_success=0x7f060091;
        public static final int delete_type=0x7f060070;
        public static final int delete_type_detail=0x7f060071;
        public static final int delete_type_metion=0x7f060087;
        public static final int detail=0x7f06006f;
        public static final int disable_function=0x7f060051;
        public static final int download_data=0x7f060082;
        public static final int e_mail=0x7f06006d;
        public static final int e_mail_address=0x7f06006e;
        public static final int edit_msg=0x7f060004;
        public static final int empty_file=0x7f060090;
        public static final int end_date=0x7f06002d;
        public static final int error_input_num=0x7f060095;
        public static final int error_passwd=0x7f06005c;
        public static final int exit=0x7f06000b;
        public static final int export=0x7f0600a0;
        public static final int export_excel_error=0x7f0600a5;
        public static final int exporting_excel=0x7f0600a4;
        public static final int fail=0x7f060077;
        public static final int fail_to_delete=0x7f06004a;
        public static final int fail_to_restore=0x7f06004b;
        public static final int field_error=0x7f060062;
        public static final int file_not_found=0x7f06004c;
        public static final int graph_show=0x7f06003b;
        public static final int hello_world=0x7f060001;
        public static final int home=0x7f060034;
        public static final int income=0x7f060013;
        public static final int income_pay=0x7f060021;
        public static final int input_comment=0x7f060019;
        public static final int input_month_start=0x7f06005e;
        public static final int input_month_start_alert=0x7f06005f;
        public static final int input_passwd=0x7f060054;
        public static final int input_type_name=0x7f06001e;
        public static final int is_open_passwd=0x7f060055;
        public static final int is_remind=0x7f060097;
        public static final int list_show=0x7f06003a;
        public static final int loading=0x7f060066;
        public static final int locale_backup=0x7f060045;
        public static final int login=0x7f060052;
        public static final int login_backup_description=0x7f06007f;
        public static final int manage_account=0x7f060041;
        public static final int manage_type=0x7f060074;
        public static final int menu_settings=0x7f060002;
        public static final int menu_title=0x7f060033;
        public static final int modify=0x7f06003c;
        public static final int modify_success=0x7f060093;
        public static final int money=0x7f06009b;
        public static final int more=0x7f060035;
        public static final int my_wallet=0x7f060063;
        public static final int network_unavailable=0x7f06008b;
        public static final int no_sdcard=0x7f06009f;
        public static final int oauth_passed=0x7f060086;
        public static final int ok=0x7f060023;
        public static final int once_more_back=0x7f060036;
        public static final int open=0x7f060056;
        public static final int open_calculator=0x7f060075;
        public static final int passwd=0x7f060053;
        public static final int pay=0x7f060012;
        public static final int per_month=0x7f060098;
        public static final int please_setting_passwd=0x7f060058;
        public static final int please_setting_passwd_again=0x7f060059;
        public static final int please_sure_name=0x7f06008f;
        public static final int post=0x7f060016;
        public static final int post_time=0x7f060017;
        public static final int pre_load_str=0x7f060079;
        public static final int qiuck_record=0x7f060032;
        public static final int refresh_data=0x7f060083;
        public static final int remind_count=0x7f06009d;
        public static final int remote_backup=0x7f060042;
        public static final int remote_delete=0x7f060044;
        public static final int remote_restore=0x7f060043;
        public static final int request_data=0x7f060081;
        public static final int restore=0x7f060047;
        public static final int save_complete=0x7f0600a2;
        public static final int save_to_path=0x7f0600a3;
        public static final int search=0x7f060028;
        public static final int search_date=0x7f06002f;
        public static final int search_info=0x7f06002a;
        public static final int searchnow=0x7f060007;
        public static final int select_all=0x7f060037;
        public static final int setting=0x7f06000d;
        public static final int setting_condition=0x7f060029;
        public static final int setting_passwd=0x7f060049;
        public static final int setting_remind_time=0x7f06009c;
        public static final int sina_weibo=0x7f060069;
        public static final int sorry=0x7f060050;
        public static final int start_date=0x7f06002c;
        public static final int statistic_setting=0x7f060060;
        public static final int statistics=0x7f06000c;
        public static final int submit_success=0x7f060094;
        public static final int success=0x7f06005b;
        public static final int success_to_restore=0x7f06007e;
        public static final int sure_backup_data=0x7f06005d;
        public static final int sure_to_backup=0x7f06007b;
        public static final int sure_to_delete=0x7f06007a;
        public static final int sure_to_download=0x7f06007c;
        public static final int sure_to_upload=0x7f06007d;
        public static final int this_day=0x7f060005;
        public static final int title_activity_main=0x7f060003;
        public static final int typeChart=0x7f06001c;
        public static final int type_chart_detail=0x7f060038;
        public static final int type_error=0x7f060061;
        public static final int type_exsiting=0x7f06008e;
        public static final int type_month_statis=0x7f06001a;
        public static final int type_name=0x7f06001f;
        public static final int type_year_statis=0x7f06001b;
        public static final int unknown_version=0x7f06008d;
        public static final int updatecomplete=0x7f060006;
        public static final int use_type=0x7f060020;
        public static final int version_info=0x7f060067;
        public static final int wait_for_update=0x7f060080;
        public static final int wallter_balance=0x7f060065;
        public static final int watch_comment=0x7f060018;
        public static final int web_address=0x7f06006a;
        public static final int web_url=0x7f060068;
        public static final int weibo_url=0x7f06006c;
        public static final int write_count=0x7f060014;
        public static final int writing=0x7f06000e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070006;
        public static final int AppTheme=0x7f070000;
        public static final int app_theme=0x7f070003;
        public static final int main_tab_bottom=0x7f070002;
        public static final int notitle=0x7f070001;
        public static final int pop_theme=0x7f070004;
        public static final int search_win=0x7f070005;
    }
    public static final class styleable {
        /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_newqm_sdkoffer_AdView_backgroundColor net.pririvo.easycount:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_newqm_sdkoffer_AdView_backgroundTransparent net.pririvo.easycount:backgroundTransparent}</code></td><td></td></tr>
           <tr><td><code>{@link #com_newqm_sdkoffer_AdView_textColor net.pririvo.easycount:textColor}</code></td><td></td></tr>
           </table>
           @see #com_newqm_sdkoffer_AdView_backgroundColor
           @see #com_newqm_sdkoffer_AdView_backgroundTransparent
           @see #com_newqm_sdkoffer_AdView_textColor
         */
        public static final int[] com_newqm_sdkoffer_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link net.pririvo.easycount.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_newqm_sdkoffer_AdView} array.

          @attr name net.pririvo.easycount:backgroundColor
        */
        public static final int com_newqm_sdkoffer_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link net.pririvo.easycount.R.attr#backgroundTransparent}
          attribute's value can be found in the {@link #com_newqm_sdkoffer_AdView} array.

          @attr name net.pririvo.easycount:backgroundTransparent
        */
        public static final int com_newqm_sdkoffer_AdView_backgroundTransparent = 2;
        /**
          <p>This symbol is the offset where the {@link net.pririvo.easycount.R.attr#textColor}
          attribute's value can be found in the {@link #com_newqm_sdkoffer_AdView} array.

          @attr name net.pririvo.easycount:textColor
        */
        public static final int com_newqm_sdkoffer_AdView_textColor = 1;
    }
}
