package com.android.kk;

public final class R {
    public static final class anim {
        public static final int page_zoom_in=0x7f040000;
        public static final int page_zoom_out=0x7f040001;
        public static final int popup_enter=0x7f040002;
        public static final int popup_exit=0x7f040003;
        public static final int zoomin=0x7f040004;
        public static final int zoomout=0x7f040005;
    }
    public static final class attr {
    }
    public static final class color {
    	public static final int black=0x7f060000;
        public static final int transparent=0x7f060001;
        public static final int white=0x7f060002;
        public static final int pink=0x7f060003;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        // 背景颜色
        public static final int background_gray=0x7f020001;
        public static final int bg2=0x7f020002;
        // 导航按钮
        public static final int chat_navi_default=0x7f020003;
        public static final int chat_navi_group=0x7f020004;
        public static final int chat_navi_info=0x7f020005;
        public static final int chat_navi_mm=0x7f020006;
        public static final int chat_navi_pressed=0x7f020007;
        public static final int chat_navi_selected=0x7f020008;
        public static final int chat_navi_single=0x7f020009;
        // 工具栏按钮
        public static final int close_page=0x7f02000a;
        public static final int controlbar_back=0x7f02000b;
        public static final int controlbar_bg_selector=0x7f02000c;
        public static final int controlbar_close=0x7f02000d;
        public static final int controlbar_close_all=0x7f02000e;
        public static final int controlbar_homepage=0x7f02000f;
        public static final int controlbar_left=0x7f020010;
        public static final int controlbar_pressed=0x7f020011;
        public static final int controlbar_right=0x7f020012;
        public static final int controlbar_scale=0x7f020013;
        public static final int controlbar_showmenu=0x7f020014;
        public static final int controlbar_window=0x7f020015;
        public static final int headbar=0x7f02001a;
        // 文件图标
        public static final int file_folder=0x7f020016;
        public static final int file_unknown=0x7f020017;
        public static final int group_indicator_dark=0x7f020018;
        public static final int group_indicator_gray=0x7f020019;
        public static final int item_bg_selector=0x7f02001b;
        public static final int item_default_bg=0x7f02001c;
        public static final int item_selected_bg=0x7f02001d;
        // 列表菜单
        public static final int listitem_menu=0x7f02001e;
        public static final int logo=0x7f02001f;
        public static final int logo_big=0x7f020020;
        public static final int logo_desk=0x7f020021;
        public static final int logo_small=0x7f020022;
        public static final int main=0x7f020023;
        // 输入框按钮
        public static final int maincontent_inputurl_default=0x7f020024;
        public static final int maincontent_inputurl_pressed=0x7f020025;
        public static final int navi_bg_selector=0x7f020026;
        public static final int nopic=0x7f020027;
        public static final int operation=0x7f020028;
        public static final int paopao_highlight=0x7f020029;
        public static final int paopao_highlight_new=0x7f02002a;
        public static final int paopao_normal=0x7f02002b;
        public static final int tip_splash=0x7f02002c;
        public static final int toolbar_back=0x7f02002d;
        public static final int tree_parent_closed=0x7f02002e;
        public static final int tree_parent_expanded=0x7f02002f;
        // tree
        public static final int tree_selector=0x7f020030;
    }
    public static final class id {
        public static final int Button01=0x7f09004d;
        public static final int Button02=0x7f09004e;
        public static final int FrameLayout02=0x7f090049;
        public static final int LinearLayout01=0x7f090047;
        public static final int LinearLayout03=0x7f09004b;
        public static final int ListView01=0x7f09004a;
        public static final int SurfaceView01=0x7f09004f;
        public static final int TextView01=0x7f090048;
        public static final int TextView02=0x7f09004c;
        public static final int chat_content_layout=0x7f090002;
        public static final int chat_navi=0x7f090001;
        public static final int chat_navi_layout=0x7f090000;
        public static final int chat_tool_layout=0x7f090003;
        public static final int tool_close=0x7f090006;
        public static final int tool_closeall=0x7f090007;
        public static final int tool_home=0x7f090004;
        public static final int tool_menu=0x7f090005;
        public static final int comment=0x7f090008;
        public static final int comment_close=0x7f090011;
        public static final int comment_content=0x7f09000d;
        public static final int comment_face=0x7f090016;
        public static final int comment_fromer=0x7f090022;
        public static final int comment_head=0x7f09000b;
        public static final int comment_img=0x7f09000a;
        public static final int comment_input=0x7f090017;
        public static final int comment_list=0x7f090014;
        public static final int comment_page_bottom=0x7f090015;
        public static final int comment_page_content=0x7f090013;
        public static final int comment_page_head=0x7f090012;
        public static final int comment_page_main=0x7f09000e;
        public static final int comment_page_tip=0x7f09000f;
        public static final int comment_send=0x7f090018;
        public static final int comment_text_layout=0x7f09000c;
        // 评论界面
        public static final int comment_to=0x7f090046;
        public static final int fileList=0x7f09001e;
        public static final int from_layout=0x7f090021;
        public static final int gallery=0x7f090024;
        public static final int gridViewTab=0x7f090032;
        public static final int gvTopBar=0x7f090035;
        public static final int gv_tabPage=0x7f090033;
        public static final int image=0x7f09001f;
        public static final int img=0x7f090054;
        public static final int imgmenu_item=0x7f09001d;
        
        public static final int imgview_item=0x7f09001a;
        public static final int textview_layout=0x7f09001b;

        public static final int imgview_layout=0x7f090009;
        public static final int info1=0x7f090056;
        public static final int info2=0x7f090057;
        public static final int layout1=0x7f09003b;
        public static final int layoutImage=0x7f09003c;
        public static final int list_menu=0x7f09002a;
        public static final int listitem=0x7f090019;
        public static final int listitem_content=0x7f09002e;
        public static final int listitem_head=0x7f09002d;
        public static final int listitem_layout=0x7f09002c;
        public static final int listitem_tv=0x7f09001c;
        public static final int listmenu_list=0x7f09002b;
        public static final int login_bar=0x7f090028;
        public static final int login_content_layout=0x7f090031;
        public static final int login_img=0x7f090027;
        public static final int login_information=0x7f090029;
        public static final int login_lay1=0x7f090025;
        public static final int login_lay2=0x7f090026;
        // 登录界面
        public static final int login_layout=0x7f09002f;
        public static final int login_logo_layout=0x7f090030;
        public static final int myButton1=0x7f09003e;
        public static final int myButton2=0x7f09003f;
        public static final int myImageView=0x7f09003d;
        public static final int name=0x7f090020;
        public static final int navigallery=0x7f09003a;
        public static final int navilayout=0x7f090039;
        public static final int pageContainer=0x7f090034;
        public static final int page_container=0x7f090042;
        public static final int page_main=0x7f090036;
        public static final int page_wait=0x7f090037;
        public static final int pagelayout=0x7f090038;
        public static final int rbg=0x7f090053;
        public static final int relative_main=0x7f090043;
        public static final int relative_wait=0x7f090044;
        public static final int switcher=0x7f090023;
        public static final int tip=0x7f090010;
        public static final int title=0x7f090055;
        public static final int title_progressbar=0x7f090041;
        public static final int title_text=0x7f090040;
        public static final int to_layout=0x7f090045;
        public static final int tree_parent_content=0x7f090051;
        public static final int tree_parent_indicator=0x7f090052;
        public static final int tree_parent_logo=0x7f090050;
        
    }
    public static final class layout {
        public static final int chat_tab_main=0x7f030000;
        // 评论列表
        public static final int comment_list=0x7f030001;
        public static final int comment_page=0x7f030002;
        public static final int content_list=0x7f030003;
        public static final int file_list=0x7f030004;
        public static final int filelist_item=0x7f030005;
        public static final int fromer_comment_list=0x7f030006;
        public static final int gallery_imageswitcher=0x7f030007;
        public static final int imageswitcherpage=0x7f030008;
        public static final int kk_root=0x7f030009;
        // 列表界面
        public static final int list_menu=0x7f03000a;
        public static final int list_menu_item=0x7f03000b;
        public static final int login_page=0x7f03000c;
        
        public static final int main1=0x7f03000d;
        public static final int page_normal=0x7f03000e;
        public static final int pages_tab_main=0x7f03000f;
        public static final int pic=0x7f030010;
        public static final int progress_title=0x7f030011;
        public static final int relative_page=0x7f030012;
        public static final int sender_comment_list=0x7f030013;
        public static final int test_frame=0x7f030014;
        public static final int test_surface=0x7f030015;
        public static final int tree_parent=0x7f030016;
        public static final int vlist=0x7f030017;
    }
    public static final class string {
        public static final int app_name=0x7f080001;
        public static final int default_input=0x7f080003;
        public static final int dhfl=0x7f08000a;
        public static final int dhgwc=0x7f08000b;
        public static final int dhmore=0x7f08000c;
        public static final int dhsy=0x7f080009;
        public static final int fresh_files=0x7f080006;
        public static final int list_content=0x7f080002;
        public static final int load_file_completed=0x7f080007;
        public static final int login_tip=0x7f080000;
        public static final int send_comment=0x7f080004;
        public static final int setting=0x7f080008;
        public static final int talking_mode=0x7f080005;
    }
    public static final class style {
        public static final int PopupAnimation=0x7f070000;
    }
    public static final class styleable {
        public static final int[] Gallery = { 0x0101014c };
        public static final int Gallery_android_galleryItemBackground = 0;
    }
    public static final class xml {
        public static final int setting=0x7f050000;
    }
}
