package app.selsabex;

/**
 * Resource identifiers (generated automatically during the build).
 *
 * <p>This class contains int constants for all resources in the project,
 * such as layouts, images, strings, etc. It is generated automatically by
 * the Android build tools and should not be modified manually.
 */

public final class R {

    /** Don't allow instantiation of this class. */
    private R() {}


    /** Each nested class provides identifiers for resources of a particular type. */
    public static final class color {
        /* Don't allow instantiation of this class. */ private color() {}
        public static final int black=0x7f050021;
        public static final int colorAccent=0x7f050030;
        public static final int colorPrimary=0x7f050031;
        public static final int colorPrimaryDark=0x7f050032;
        public static final int followers=0x7f05006a;
        public static final int followersBg=0x7f05006b;
        public static final int followingBg=0x7f05006c;
        public static final int grey=0x7f05006f;
        public static final int ic_launcher_background=0x7f050072;
        public static final int purple_200=0x7f05030b;
        public static final int purple_500=0x7f05030c;
        public static final int purple_700=0x7f05030d;
        public static final int red=0x7f05030e;
        public static final int settings_gradient_end=0x7f050315;
        public static final int settings_gradient_start=0x7f050316;
        public static final int settings_headings=0x7f050317;
        public static final int settings_user_age=0x7f050318;
        public static final int settings_user_circle=0x7f050319;
        public static final int settings_user_circle_border=0x7f05031a;
        public static final int status_closed=0x7f05031b;
        public static final int status_default=0x7f05031c;
        public static final int status_in_progress=0x7f05031d;
        public static final int status_open=0x7f05031e;
        public static final int status_resolved=0x7f05031f;
        public static final int teal_200=0x7f050326;
        public static final int teal_700=0x7f050327;
        public static final int white=0x7f05032a;
    }


    /** Each nested class provides identifiers for resources of a particular type. */
    public static final class drawable {
        /* Don't allow instantiation of this class. */ private drawable() {}
        public static final int appbar_messages=0x7f07007a;
        public static final int appbar_messages_unread=0x7f07007b;
        public static final int appbar_profile=0x7f07007c;
        public static final int appbar_settings=0x7f07007d;
        public static final int bg_message_input=0x7f070080;
        public static final int bg_message_received=0x7f070081;
        public static final int bg_message_sent=0x7f070082;
        public static final int ic_baseline_landscape_150=0x7f0700a8;
        public static final int ic_baseline_location_disabled_100=0x7f0700a9;
        public static final int ic_baseline_location_disabled_24=0x7f0700aa;
        public static final int ic_baseline_location_ko_24=0x7f0700ab;
        public static final int ic_baseline_location_ok_24=0x7f0700ac;
        public static final int ic_baseline_map_150=0x7f0700ad;
        public static final int ic_baseline_menu_24=0x7f0700ae;
        public static final int ic_baseline_person_120=0x7f0700af;
        public static final int ic_baseline_person_60=0x7f0700b0;
        public static final int ic_block=0x7f0700b1;
        public static final int ic_chat=0x7f0700b8;
        public static final int ic_contacts=0x7f0700bb;
        public static final int ic_feed=0x7f0700bc;
        public static final int ic_launcher_background=0x7f0700be;
        public static final int ic_launcher_foreground=0x7f0700bf;
        public static final int ic_map=0x7f0700c3;
        public static final int ic_marker_couple=0x7f0700c4;
        public static final int ic_marker_female=0x7f0700c5;
        public static final int ic_marker_male=0x7f0700c6;
        public static final int ic_marker_trans=0x7f0700c7;
        public static final int ic_marker_unknown=0x7f0700c8;
        public static final int ic_parking_marker=0x7f0700cd;
        public static final int ic_person_add=0x7f0700ce;
        public static final int ic_person_remove=0x7f0700cf;
        public static final int ic_profile=0x7f0700d0;
        public static final int ic_settings=0x7f0700d2;
        public static final int ic_support=0x7f0700d3;
        public static final int ic_unblock=0x7f0700d4;
        public static final int rounded_background=0x7f07011f;
        public static final int settings_circle=0x7f070120;
        public static final int startup_error=0x7f070121;
    }


    /** Each nested class provides identifiers for resources of a particular type. */
    public static final class id {
        /* Don't allow instantiation of this class. */ private id() {}
        public static final int action_messages=0x7f080041;
        public static final int action_profile=0x7f080045;
        public static final int action_settings=0x7f080046;
        public static final int author=0x7f08005a;
        public static final int authorNickname=0x7f08005b;
        public static final int bodyEditText=0x7f080068;
        public static final int bodyInputLayout=0x7f080069;
        public static final int bottomAppBar=0x7f08006b;
        public static final int buttonAdd=0x7f080070;
        public static final int buttonAddFeedback=0x7f080071;
        public static final int buttonAddFriend=0x7f080072;
        public static final int buttonAddPost=0x7f080073;
        public static final int buttonBlockUser=0x7f080074;
        public static final int buttonCancel=0x7f080075;
        public static final int buttonCancelFeedback=0x7f080076;
        public static final int buttonCancelPost=0x7f080077;
        public static final int buttonChat=0x7f080078;
        public static final int buttonContactSupport=0x7f080079;
        public static final int buttonContacts=0x7f08007a;
        public static final int buttonCreateFirstTicket=0x7f08007b;
        public static final int buttonDownloadUpdate=0x7f08007c;
        public static final int buttonMissingPositionOpenSystemSettings=0x7f08007d;
        public static final int buttonMissingPositionRequestPermissions=0x7f08007e;
        public static final int buttonPosts=0x7f080080;
        public static final int buttonProfile=0x7f080081;
        public static final int buttonRemoveFriend=0x7f080082;
        public static final int buttonSendMessage=0x7f080083;
        public static final int buttonSettings=0x7f080084;
        public static final int buttonSheetClose=0x7f080085;
        public static final int buttonSheetCopy=0x7f080086;
        public static final int buttonUnblockUser=0x7f080087;
        public static final int buttonVersionInfo=0x7f080088;
        public static final int buttonViewTicket=0x7f080089;
        public static final int cardMessage=0x7f08008d;
        public static final int cardMissingPosition=0x7f08008e;
        public static final int cardSysMsg=0x7f08008f;
        public static final int cardUserHeader=0x7f080090;
        public static final int categorySpinner=0x7f080092;
        public static final int categoryTextView=0x7f080093;
        public static final int chat_swipe_refresh=0x7f08009c;
        public static final int chipCategory=0x7f08009f;
        public static final int chipCategoryCouple=0x7f0800a0;
        public static final int chipCategoryFemale=0x7f0800a1;
        public static final int chipCategoryMale=0x7f0800a2;
        public static final int chipCategoryTrans=0x7f0800a3;
        public static final int chipGroupCategory=0x7f0800a4;
        public static final int chipStatus=0x7f0800a5;
        public static final int comment=0x7f0800ae;
        public static final int container=0x7f0800b2;
        public static final int descriptionTextView=0x7f0800c7;
        public static final int editComment=0x7f0800e3;
        public static final int editFeedback=0x7f0800e4;
        public static final int editPost=0x7f0800e5;
        public static final int editUserDesc=0x7f0800e6;
        public static final int editUserNick=0x7f0800e7;
        public static final int emptyView=0x7f0800ec;
        public static final int fab=0x7f0800f5;
        public static final int fabCommentAdd=0x7f0800f6;
        public static final int fabFeedbackAdd=0x7f0800f7;
        public static final int fabPostAdd=0x7f0800f8;
        public static final int feedback=0x7f0800fa;
        public static final int galleryMedia=0x7f08010c;
        public static final int imageError=0x7f080125;
        public static final int imagePlace=0x7f080126;
        public static final int imageSender=0x7f080127;
        public static final int imageUser=0x7f080128;
        public static final int imageUserPhoto=0x7f080129;
        public static final int last_message=0x7f080135;
        public static final int layoutButtons=0x7f080137;
        public static final int layoutComments=0x7f080138;
        public static final int layoutEmptyState=0x7f080139;
        public static final int layoutError=0x7f08013a;
        public static final int layoutFeedbacks=0x7f08013b;
        public static final int layoutGodMode=0x7f08013c;
        public static final int layoutInformations=0x7f08013d;
        public static final int layoutLoading=0x7f08013e;
        public static final int layoutLoadingState=0x7f08013f;
        public static final int layoutMain=0x7f080140;
        public static final int layoutMedia=0x7f080141;
        public static final int layoutMessage=0x7f080142;
        public static final int layoutMissingPosition=0x7f080143;
        public static final int layoutPlaceDescription=0x7f080144;
        public static final int layoutPlaceDirections=0x7f080145;
        public static final int layoutPlaceFrequentation=0x7f080146;
        public static final int layoutPosts=0x7f080147;
        public static final int layoutStats=0x7f080148;
        public static final int layoutTabs=0x7f080149;
        public static final int layoutUpdateAvailable=0x7f08014a;
        public static final int layoutUserDesc=0x7f08014b;
        public static final int layoutUserNick=0x7f08014c;
        public static final int layoutUserPhoto=0x7f08014d;
        public static final int logo=0x7f080157;
        public static final int map=0x7f080159;
        public static final int message_compose_layout=0x7f080174;
        public static final int message_input=0x7f080175;
        public static final int messagesSwipe=0x7f080176;
        public static final int messages_list=0x7f080177;
        public static final int nameTextView=0x7f080199;
        public static final int photo=0x7f0801cb;
        public static final int post=0x7f0801ce;
        public static final int primaryButton=0x7f0801d1;
        public static final int profileImageView=0x7f0801d2;
        public static final int progressBar=0x7f0801d3;
        public static final int progressText=0x7f0801d4;
        public static final int rating=0x7f0801d8;
        public static final int ratingUser=0x7f0801d9;
        public static final int recyclerView=0x7f0801dc;
        public static final int recyclerViewTickets=0x7f0801dd;
        public static final int scrollChat=0x7f0801ed;
        public static final int scrollComments=0x7f0801ee;
        public static final int scrollFeedbacks=0x7f0801ef;
        public static final int scrollInformations=0x7f0801f2;
        public static final int scrollNewTicket=0x7f0801f3;
        public static final int scrollPosts=0x7f0801f4;
        public static final int searchEditText=0x7f0801f7;
        public static final int secondaryButton=0x7f080202;
        public static final int send_button=0x7f080206;
        public static final int spinner=0x7f080218;
        public static final int spinnerUserFilter=0x7f080219;
        public static final int stealthModeIndicator=0x7f08022b;
        public static final int subjectEditText=0x7f08022e;
        public static final int subjectInputLayout=0x7f08022f;
        public static final int submitButton=0x7f080231;
        public static final int swipeRefreshLayout=0x7f080234;
        public static final int switchNotifications=0x7f080235;
        public static final int switchStealthMode=0x7f080236;
        public static final int tabChat=0x7f080237;
        public static final int tabComments=0x7f080238;
        public static final int tabFeedbacks=0x7f080239;
        public static final int tabInformations=0x7f08023a;
        public static final int tabLayout=0x7f08023b;
        public static final int tabMyTickets=0x7f08023d;
        public static final int tabNewTicket=0x7f08023e;
        public static final int tabPosts=0x7f08023f;
        public static final int textApplicationVersion=0x7f080250;
        public static final int textBodyPreview=0x7f080251;
        public static final int textDate=0x7f080252;
        public static final int textError=0x7f080254;
        public static final int textFeedbacksReceived=0x7f080255;
        public static final int textGodModeStatus=0x7f080256;
        public static final int textLatestVersion=0x7f080257;
        public static final int textLocationServicesCoarse=0x7f080258;
        public static final int textLocationServicesDenied=0x7f080259;
        public static final int textLocationServicesFine=0x7f08025a;
        public static final int textMessage=0x7f08025b;
        public static final int textMessageDate=0x7f08025c;
        public static final int textMessageTimestamp=0x7f08025d;
        public static final int textMissingPosition=0x7f08025e;
        public static final int textMissingPositionPermanent=0x7f08025f;
        public static final int textPlaceDescription=0x7f080260;
        public static final int textPlaceDirections=0x7f080261;
        public static final int textPlaceFrequentation=0x7f080262;
        public static final int textPlaceTitle=0x7f080263;
        public static final int textPlacesVisited=0x7f080264;
        public static final int textSender=0x7f080265;
        public static final int textSubject=0x7f080269;
        public static final int textSysMsgBody=0x7f08026a;
        public static final int textSysMsgTitle=0x7f08026b;
        public static final int textTicketId=0x7f08026c;
        public static final int textUserDescription=0x7f08026e;
        public static final int textVersionInfo=0x7f08026f;
        public static final int text_message=0x7f080273;
        public static final int text_timestamp=0x7f080274;
        public static final int timestamp=0x7f08027c;
        public static final int user_name=0x7f080294;
        public static final int user_photo=0x7f080295;
        public static final int viewPager=0x7f080298;
    }


    /** Each nested class provides identifiers for resources of a particular type. */
    public static final class layout {
        /* Don't allow instantiation of this class. */ private layout() {}
        public static final int activity_chat=0x7f0b001c;
        public static final int activity_contacts=0x7f0b001d;
        public static final int activity_maps=0x7f0b001e;
        public static final int activity_messages=0x7f0b001f;
        public static final int activity_place=0x7f0b0020;
        public static final int activity_posts=0x7f0b0021;
        public static final int activity_profile=0x7f0b0022;
        public static final int activity_settings=0x7f0b0023;
        public static final int activity_startup=0x7f0b0024;
        public static final int activity_support=0x7f0b0025;
        public static final int activity_user=0x7f0b0026;
        public static final int bottom_sheet_version_info=0x7f0b002a;
        public static final int card_place_comment=0x7f0b002b;
        public static final int card_user_feedback=0x7f0b002c;
        public static final int card_user_post=0x7f0b002d;
        public static final int fragment_contacts_list=0x7f0b003e;
        public static final int fragment_simple_search=0x7f0b003f;
        public static final int fragment_user_feedbacks=0x7f0b0040;
        public static final int fragment_user_informations=0x7f0b0041;
        public static final int fragment_user_posts=0x7f0b0042;
        public static final int item_contact=0x7f0b0045;
        public static final int item_contact_with_message=0x7f0b0046;
        public static final int item_message_received=0x7f0b0047;
        public static final int item_message_sent=0x7f0b0048;
        public static final int item_simple_contact=0x7f0b0049;
        public static final int item_support_ticket=0x7f0b004a;
        public static final int layout_bottom_app_bar=0x7f0b004b;
        public static final int layout_bottom_bar=0x7f0b004c;
        public static final int message_other=0x7f0b0060;
        public static final int message_self=0x7f0b0061;
        public static final int popup_place_comment=0x7f0b0088;
        public static final int popup_user_feedback=0x7f0b0089;
        public static final int popup_user_post=0x7f0b008a;
        public static final int popup_window=0x7f0b008b;
    }


    /** Each nested class provides identifiers for resources of a particular type. */
    public static final class menu {
        /* Don't allow instantiation of this class. */ private menu() {}
        public static final int menu_appbar=0x7f0d0000;
    }


    /** Each nested class provides identifiers for resources of a particular type. */
    public static final class mipmap {
        /* Don't allow instantiation of this class. */ private mipmap() {}
        public static final int ic_launcher=0x7f0e0000;
        public static final int ic_launcher_round=0x7f0e0001;
    }


    /** Each nested class provides identifiers for resources of a particular type. */
    public static final class string {
        /* Don't allow instantiation of this class. */ private string() {}
        public static final int accept=0x7f10001b;
        public static final int access_background_location=0x7f10001c;
        public static final int access_coarse_location=0x7f10001d;
        public static final int access_fine_location=0x7f10001e;
        public static final int api_base_url=0x7f100193;
        public static final int api_key=0x7f100194;
        public static final int app_name=0x7f100020;
        public static final int appbar_chat=0x7f100021;
        public static final int appbar_contacts=0x7f100022;
        public static final int appbar_map=0x7f100023;
        public static final int appbar_map_navigation=0x7f100024;
        public static final int appbar_posts=0x7f100025;
        public static final int appbar_profile=0x7f100026;
        public static final int appbar_settings=0x7f100028;
        public static final int appbar_timeline=0x7f100029;
        public static final int btn_accept=0x7f100030;
        public static final int btn_cancel_request=0x7f100031;
        public static final int btn_chat=0x7f100032;
        public static final int btn_reject=0x7f100033;
        public static final int btn_remove_friend=0x7f100034;
        public static final int btn_unblock=0x7f100035;
        public static final int enable=0x7f100053;
        public static final int error_accept_friend_request=0x7f100055;
        public static final int error_block_user=0x7f100056;
        public static final int error_cancel_friend_request=0x7f100057;
        public static final int error_reject_friend_request=0x7f100059;
        public static final int error_remove_friend=0x7f10005a;
        public static final int error_unblock_user=0x7f10005b;
        public static final int fab_description_profile=0x7f10005d;
        public static final int ko=0x7f100063;
        public static final int location_approximate=0x7f100064;
        public static final int location_not_available=0x7f100065;
        public static final int location_precise=0x7f100066;
        public static final int location_request_permission_grant=0x7f100067;
        public static final int location_request_permission_open=0x7f100068;
        public static final int location_request_permission_permanent=0x7f100069;
        public static final int location_request_permission_rationale=0x7f10006a;
        public static final int location_services_disabled=0x7f10006b;
        public static final int menu_description_messages=0x7f100092;
        public static final int menu_description_more=0x7f100093;
        public static final int menu_description_profile=0x7f100094;
        public static final int menu_description_settings=0x7f100095;
        public static final int menu_messages=0x7f100096;
        public static final int menu_more=0x7f100097;
        public static final int menu_profile=0x7f100098;
        public static final int menu_settings=0x7f100099;
        public static final int msg_friend_removed=0x7f10009a;
        public static final int msg_friend_request_accepted=0x7f10009b;
        public static final int msg_friend_request_cancelled=0x7f10009c;
        public static final int msg_friend_request_rejected=0x7f10009d;
        public static final int msg_user_blocked=0x7f10009e;
        public static final int msg_user_unblocked=0x7f10009f;
        public static final int na=0x7f1000de;
        public static final int no_contacts_found=0x7f1000df;
        public static final int no_users_online=0x7f1000e0;
        public static final int ok=0x7f1000e1;
        public static final int permissions=0x7f1000e7;
        public static final int place_fab_comment_add=0x7f1000e8;
        public static final int place_picture=0x7f1000e9;
        public static final int place_popup_comment_button_add=0x7f1000ea;
        public static final int place_popup_comment_button_cancel=0x7f1000eb;
        public static final int place_popup_comment_lenght=0x7f1000ec;
        public static final int place_popup_comment_title=0x7f1000ed;
        public static final int place_tab_chat=0x7f1000ee;
        public static final int place_tab_comments=0x7f1000ef;
        public static final int place_tab_informations=0x7f1000f0;
        public static final int place_title_description=0x7f1000f1;
        public static final int place_title_directions=0x7f1000f2;
        public static final int place_title_frequentation=0x7f1000f3;
        public static final int posts_empty_icon=0x7f1000f4;
        public static final int posts_empty_subtitle=0x7f1000f5;
        public static final int posts_empty_title=0x7f1000f6;
        public static final int posts_fab_refresh=0x7f1000f7;
        public static final int posts_load_error=0x7f1000f8;
        public static final int posts_loaded=0x7f1000f9;
        public static final int posts_loading=0x7f1000fa;
        public static final int posts_profile_error=0x7f1000fb;
        public static final int posts_refresh_error=0x7f1000fc;
        public static final int posts_refreshed=0x7f1000fd;
        public static final int profile_image=0x7f1000fe;
        public static final int profile_mediagallery_title=0x7f1000ff;
        public static final int profile_tab_feedbacks=0x7f100100;
        public static final int profile_tab_informations=0x7f100101;
        public static final int profile_tab_media=0x7f100102;
        public static final int profile_tab_posts=0x7f100103;
        public static final int profile_user_category_couple=0x7f100104;
        public static final int profile_user_category_female=0x7f100105;
        public static final int profile_user_category_male=0x7f100106;
        public static final int profile_user_category_title=0x7f100107;
        public static final int profile_user_category_trans=0x7f100108;
        public static final int profile_user_desc_title=0x7f100109;
        public static final int profile_user_nick_hint=0x7f10010a;
        public static final int profile_user_nick_title=0x7f10010b;
        public static final int profile_user_photo_description=0x7f10010c;
        public static final int reject=0x7f10010d;
        public static final int settings_application_version=0x7f100112;
        public static final int settings_application_version_info=0x7f100113;
        public static final int settings_application_version_info_loading=0x7f100114;
        public static final int settings_application_version_info_unavailable=0x7f100115;
        public static final int settings_contact_support=0x7f100116;
        public static final int settings_download_update=0x7f100117;
        public static final int settings_edit_profile_description=0x7f100118;
        public static final int settings_god_mode=0x7f100119;
        public static final int settings_god_mode_enabled=0x7f10011a;
        public static final int settings_location_services=0x7f10011b;
        public static final int settings_location_services_coarse=0x7f10011c;
        public static final int settings_location_services_denied=0x7f10011d;
        public static final int settings_location_services_fine=0x7f10011e;
        public static final int settings_notifications=0x7f10011f;
        public static final int settings_notifications_description=0x7f100120;
        public static final int settings_stealth_mode=0x7f100121;
        public static final int settings_stealth_mode_description=0x7f100122;
        public static final int settings_stealth_mode_disabled=0x7f100123;
        public static final int settings_stealth_mode_enabled=0x7f100124;
        public static final int settings_stealth_mode_status=0x7f100125;
        public static final int settings_stealth_mode_update_failed=0x7f100126;
        public static final int settings_support=0x7f100127;
        public static final int settings_update_available=0x7f100128;
        public static final int settings_update_version_available=0x7f100129;
        public static final int settings_user_filter=0x7f10012a;
        public static final int settings_user_filter_description=0x7f10012b;
        public static final int settings_user_filter_online=0x7f10012c;
        public static final int settings_user_filter_recent=0x7f10012d;
        public static final int settings_user_filter_weekly=0x7f10012e;
        public static final int settings_user_info_default=0x7f10012f;
        public static final int settings_user_nick_default=0x7f100130;
        public static final int settings_user_photo_description=0x7f100131;
        public static final int startup_api_failed=0x7f100134;
        public static final int startup_progress_api_hello=0x7f100135;
        public static final int startup_progress_api_init=0x7f100136;
        public static final int startup_progress_map=0x7f100137;
        public static final int startup_progress_places=0x7f100138;
        public static final int startup_progress_preferences=0x7f100139;
        public static final int startup_progress_starting=0x7f10013a;
        public static final int startup_progress_users=0x7f10013b;
        public static final int status_closed=0x7f10013d;
        public static final int status_in_progress=0x7f10013e;
        public static final int status_open=0x7f10013f;
        public static final int status_resolved=0x7f100140;
        public static final int subtitle_activity_profile=0x7f100141;
        public static final int support_body_hint=0x7f100142;
        public static final int support_category_hint=0x7f100143;
        public static final int support_category_label=0x7f100144;
        public static final int support_create_first_ticket=0x7f100145;
        public static final int support_created_label=0x7f100146;
        public static final int support_error_auth_failed=0x7f100147;
        public static final int support_error_body_required=0x7f100148;
        public static final int support_error_body_too_short=0x7f100149;
        public static final int support_error_category_required=0x7f10014a;
        public static final int support_error_invalid_category=0x7f10014b;
        public static final int support_error_loading_tickets=0x7f10014c;
        public static final int support_error_message=0x7f10014d;
        public static final int support_error_parsing=0x7f10014e;
        public static final int support_error_server_unavailable=0x7f10014f;
        public static final int support_error_subject_required=0x7f100150;
        public static final int support_error_subject_too_short=0x7f100151;
        public static final int support_loading_tickets=0x7f100152;
        public static final int support_my_tickets=0x7f100153;
        public static final int support_new_ticket=0x7f100154;
        public static final int support_no_tickets_message=0x7f100155;
        public static final int support_no_tickets_title=0x7f100156;
        public static final int support_refresh_tickets=0x7f100157;
        public static final int support_refreshing_tickets=0x7f100158;
        public static final int support_status_label=0x7f100159;
        public static final int support_subject_hint=0x7f10015a;
        public static final int support_submit_button=0x7f10015b;
        public static final int support_submitting_button=0x7f10015c;
        public static final int support_submitting_ticket=0x7f10015d;
        public static final int support_success_message=0x7f10015e;
        public static final int support_ticket_created=0x7f10015f;
        public static final int support_ticket_id_prefix=0x7f100160;
        public static final int support_title=0x7f100161;
        public static final int support_view_ticket=0x7f100162;
        public static final int tab_blocked=0x7f100163;
        public static final int tab_friends=0x7f100164;
        public static final int tab_received_requests=0x7f100165;
        public static final int tab_search=0x7f100166;
        public static final int tab_sent_requests=0x7f100167;
        public static final int title_activity_contacts=0x7f100168;
        public static final int title_activity_maps=0x7f100169;
        public static final int title_activity_messages=0x7f10016a;
        public static final int title_activity_place=0x7f10016b;
        public static final int title_activity_posts=0x7f10016c;
        public static final int title_activity_profile=0x7f10016d;
        public static final int title_activity_settings=0x7f10016e;
        public static final int title_activity_user=0x7f10016f;
        public static final int todo=0x7f100170;
        public static final int unknown=0x7f100171;
        public static final int user_add_friend=0x7f100172;
        public static final int user_anonymous=0x7f100173;
        public static final int user_block=0x7f100174;
        public static final int user_fab_feedback_add=0x7f100175;
        public static final int user_fab_post_add=0x7f100176;
        public static final int user_feedbacks=0x7f100177;
        public static final int user_here_days=0x7f100178;
        public static final int user_here_hours=0x7f100179;
        public static final int user_here_month=0x7f10017a;
        public static final int user_here_now=0x7f10017b;
        public static final int user_here_old=0x7f10017c;
        public static final int user_here_recently=0x7f10017d;
        public static final int user_here_week=0x7f10017e;
        public static final int user_here_weeks=0x7f10017f;
        public static final int user_here_yesterday=0x7f100180;
        public static final int user_picture=0x7f100181;
        public static final int user_places=0x7f100182;
        public static final int user_popup_feedback_button_add=0x7f100183;
        public static final int user_popup_feedback_button_cancel=0x7f100184;
        public static final int user_popup_feedback_lenght=0x7f100185;
        public static final int user_popup_feedback_title=0x7f100186;
        public static final int user_popup_post_button_add=0x7f100187;
        public static final int user_popup_post_button_cancel=0x7f100188;
        public static final int user_popup_post_lenght=0x7f100189;
        public static final int user_popup_post_title=0x7f10018a;
        public static final int user_remove_friend=0x7f10018b;
        public static final int user_send_message=0x7f10018c;
        public static final int user_tab_chat=0x7f10018d;
        public static final int user_tab_feedbacks=0x7f10018e;
        public static final int user_tab_informations=0x7f10018f;
        public static final int user_tab_posts=0x7f100190;
        public static final int user_title_description=0x7f100191;
        public static final int user_unblock=0x7f100192;
    }


    /** Each nested class provides identifiers for resources of a particular type. */
    public static final class style {
        /* Don't allow instantiation of this class. */ private style() {}
        public static final int Theme_SelsaBex=0x7f110228;
        public static final int Theme_SelsaBex_NoActionBar=0x7f110229;
        public static final int Theme_SelsaBex_Profile=0x7f11022a;
        public static final int Theme_SelsaBex_Starting=0x7f11022b;
    }
}
