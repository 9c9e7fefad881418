/*
 * Holds the string vocabulary used to label the hotel screens as compile-time constants: page
 * identifiers, most ending in "Page", plus the click labels and info keys named on those pages.
 * The class has no state and no behaviour, and its only constructor is private, so callers read
 * the public static final fields and never make an instance. Each field is a constant expression,
 * so javac copies its value into every class that reads it, and a changed value reaches those
 * classes only when they are recompiled. Many fields on different pages share one value, such as
 * "hid" or "ocit", so the field name shows where a label is declared while the string alone does
 * not.
 */
package com.velralio.hotel;

/**
 * Callers reach every value statically, as in MVTConstants.HOTELSEARCHPAGE; the class is not
 * declared final, but a subclass outside it cannot chain to the private constructor.
 */
public class MVTConstants {

	/************************** 酒店搜索 **********************************/
	public static final String HOTELSEARCHPAGE = "hotelSearchPage";
	/**
	 * The search-page click labels are short lowercase tokens that other pages reuse:
	 * "mycollection" recurs on the list and detail pages, and "priceandstar" recurs on the list
	 * and special-price list pages, so a label is only unambiguous when paired with its page
	 * identifier.
	 */
	public static final String HOTELSEARCH_CLICK_ENTRYBAR = "entrybar";
	public static final String HOTELSEARCH_CLICK_CITY = "city";
	public static final String HOTELSEARCH_CLICK_DATE = "date";
	public static final String HOTELSEARCH_CLICK_PRICEANDSTAR = "priceandstar";
	public static final String HOTELSEARCH_CLICK_MYLOCATION = "mylocation";
	public static final String HOTELSEARCH_CLICK_MYCOLLECTION = "mycollection";
	/**
	 * HOTELSEARCH_CLICK_SEARCH and HOTELSEARCH_INFO_SEARCH both hold "search"; because
	 * compile-time String constants are interned, the two compare equal with both equals and ==,
	 * so code cannot tell which one was passed.
	 */
	public static final String HOTELSEARCH_CLICK_SEARCH = "search";
	/**
	 * The "lng"/"lat" pair is repeated with the same values for the list, detail, filling-order
	 * and order-confirmed pages, so any map built from these keys uses one coordinate key pair
	 * across all of them.
	 */
	public static final String HOTELSEARCH_INFO_LNG = "lng";
	public static final String HOTELSEARCH_INFO_LAT = "lat";
	/**
	 * "ocit" and "ocot" recur unchanged on the list, detail, filling-order, recommended and
	 * booking pages; a rename here alone would leave the other pages' fields on the old keys.
	 */
	public static final String HOTELSEARCH_INFO_OCIT = "ocit";
	public static final String HOTELSEARCH_INFO_OCOT = "ocot";
	public static final String HOTELSEARCH_INFO_SDT = "sdt";
	public static final String HOTELSEARCH_INFO_SKEYT = "skeyt";
	public static final String HOTELSEARCH_INFO_SKEY = "skey";
	public static final String HOTELSEARCH_INFO_STAR = "star";
	public static final String HOTELSEARCH_INFO_UCTY = "ucty";
	public static final String HOTELSEARCH_INFO_SEARCH = "search";
	public static final String HOTELSEARCH_INFO_ISPOS = "ispos";
	public static final String HOTELSEARCH_INFO_ELEV = "elev";
	public static final String HOTELSEARCH_INFO_SPIC = "spic";
	public static final String HOTELSEARCH_INFO_RADIUS = "radius";

	/************************** 酒店列表 **********************************/
	public static final String HOTELLISTPAGE = "hotelListPage";
	/**
	 * List-page click labels reuse generic words: "back" alone is held by more than a dozen fields
	 * in this class, and "map" and "sort" recur on the recommended and special-price pages.
	 */
	public static final String HOTELLIST_CLICK_BACK = "back";
	public static final String HOTELLIST_CLICK_CITYSEL = "choosecity";
	/**
	 * "checkincheckout" is one label, distinct from the calendar page's separate "checkin" and
	 * "checkout" values and from the special-price detail's "checkindate" and "checkoutdate".
	 */
	public static final String HOTELLIST_CLICK_CHECKINCHECKOUT = "checkincheckout";
	public static final String HOTELLIST_CLICK_SEARCHBAR = "searccurrentlocationhbar";
	public static final String HOTELLIST_CLICK_MAP = "map";
	public static final String HOTELLIST_CLICK_LIST = "list";
	public static final String HOTELLIST_CLICK_DESTINATION = "destination";
	public static final String HOTELLIST_CLICK_CURRENTLOCATION = "currentlocation";
	public static final String HOTELLIST_CLICK_AROUNDME = "aroundme";
	/**
	 * Same value as HOTELSEARCH_CLICK_MYCOLLECTION, HOTELDETAIL_CLICK_MYCOLLECTION and
	 * NEWHOTELDETAIL_CLICK_MYCOLLECTION.
	 */
	public static final String HOTELLIST_CLICK_MYCOLLECTION = "mycollection";
	public static final String HOTELLIST_CLICK_FILTER = "filter";
	public static final String HOTELLIST_CLICK_SORT = "sort";
	public static final String HOTELLIST_CLICK_OFFPRICE = "offprice";
	public static final String HOTELLIST_CLICK_PRICEANDSTAR = "priceandstar";
	public static final String HOTELLIST_CLICK_DISCOUNT = "discount";
	public static final String HOTELLIST_CLICK_SPECTIAL = "spectial";
	/**
	 * "distance" is also the value of HOTELRANK_CLCIK_DISTANCE, so the two labels coincide as
	 * strings.
	 */
	public static final String HOTELLIST_CLICK_DISTANCE = "distance";
	public static final String HOTELLIST_CLICK_HOTELPOSITION = "hotelposition";
	/**
	 * "hotelItem" and the next field's "hotelitem" differ only in the capital I; String.equals is
	 * case-sensitive and keeps them apart, while equalsIgnoreCase or lower-casing would merge them
	 * into one label.
	 */
	public static final String HOTELLIST_CLICK_HOTELITEM = "hotelItem";
	/**
	 * Lowercase twin of HOTELLIST_CLICK_HOTELITEM; the camel-case form is also shared by
	 * HOTELLIST_INFO_HOTELITEM and SP_HOTELLIST_CLICK_HOTEMITEM.
	 */
	public static final String HOTELLIST_CLICK_HOTELITEM_MAP = "hotelitem";
	/**
	 * Camel-case value, unlike most click labels in this block, so it matches only an exact-case
	 * comparison.
	 */
	public static final String HOTELLIST_SHOW_RECOMMEND = "hotelRecommend";
	// banner
	public static final String HOTELLIST_CLICK_LISTPAGEBANNER = "listpagebanner";
	/**
	 * These banner labels are distinct lowercase strings, so each banner location yields its own
	 * label.
	 */
	public static final String HOTELLIST_CLICK_HLADBANNER = "hladbanner";
	public static final String HOTELLIST_CLICK_PRMSOLAYERLINK = "prmsolayerlink";
	// 独家专属
	public static final String HOTELLIST_CLICK_TUIJIAN_ZHUANSHU = "recommendation";
	// 关闭
	public static final String HOTELLIST_CLICK_TUIJIAN_YOUHUI_CLOSE = "close";
	// 前往预订
	public static final String HOTELLIST_CLICK_TUIJIAN_GO_ORDER = "orderhotel";
	// 更多优惠
	public static final String HOTELLIST_CLICK_MORE_YOUHUI = "morehotel";
	// 优惠促销页
	public static final String HOTELLIST_YOUHUICUXIAO = "hotelListsalePage";
	// 优惠促销单项
	public static final String HOTELLIST_YOUHUICUXIAOITEM = "item";
	// LIST_地图卡片点击
	public static final String HOTELLIST_MAP_CARD_CLICK = "hotelcard";

	/**
	 * Pairs with HOTELLIST_MAP_CARD_CLICK's "hotelcard"; the close label carries a "close" prefix
	 * so the two never compare equal.
	 */
	public static final String HOTELLIST_MAP_CARD_CLOSE_CLICK = "closehotelcard";
	// 加返优惠
	public static final String HOTELLIST_ADDED_RETURN_CLICK = "getpromotion";
	/**
	 * Unlike the lowercase "getpromotion" click label above it, this value mixes case, so
	 * exact-case comparison is needed to match it.
	 */
	public static final String HOTELLIST_ADDED_RETURN_SHOW = "promotionLiMao";
	/**
	 * One of three numbered siblings: "xinkelogin2" is HOTELORDERDETAIL_CLICK_XINKELOGIN2 and
	 * "xinkelogin3" is NEWBOOKHOTEL_CLICK_XINKELOGIN3, each declared in a different page block.
	 */
	public static final String HOTELLIST_CLICK_XINKELOGIN1 = "xinkelogin1";
	public static final String HOTELLIST_FASTCHECK = "filtershanzhu";
	/**
	 * "etinf" is reused as the key on the filling-order, rankings, new-detail and
	 * destination-suggestion pages.
	 */
	public static final String HOTELLIST_INFO_ETINF = "etinf";
	public static final String HOTELLIST_INFO_HCTY = "hcty";
	public static final String HOTELLIST_INFO_COMMIT = "commit";
	public static final String HOTELLIST_INFO_HSN = "hsn";
	public static final String HOTELLIST_INFO_HSTR = "hstr";
	public static final String HOTELLIST_INFO_OCIT = "ocit";
	public static final String HOTELLIST_INFO_OCOT = "ocot";
	/**
	 * HOTELLIST_INFO_HID and HOTELLIST_INFO_HID_DAREN hold the same "hid", so putting both into
	 * one map keeps a single entry and the later put replaces the earlier value.
	 */
	public static final String HOTELLIST_INFO_HID = "hid";
	public static final String HOTELLIST_INFO_HID_DAREN = "hid";
	/**
	 * "hids" is a separate key from "hid"; a lookup under one never finds the other.
	 */
	public static final String HOTELLIST_INFO_HIDS = "hids";
	public static final String HOTELLIST_INFO_HOTELITEM = "hotelItem";
	public static final String HOTELLIST_INFO_LAT = "lat";
	public static final String HOTELLIST_INFO_LNG = "lng";
	public static final String HOTELLIST_INFO_LINE = "line";
	/**
	 * "sthm" is also the key of HOTELRECOMMENDED_INFO_STHM and HOTEL_ORDER_DETAIL_FAQ_ORDERSTATE.
	 */
	public static final String HOTELLIST_INFO_STHM = "sthm";
	public static final String HOTELLIST_INFO_SCROLL = "scroll";
	public static final String HOTELLIST_INFO_EXT = "ext";
	/**
	 * Although it carries the list-page prefix, the value ends in "Page" like the page identifiers
	 * rather than the lowercase click labels around it.
	 */
	public static final String HOTELLIST_INTEGRALI = "pointNoticePage";

	// 商圈推荐酒店列表
	public static final String HOTELLIST_INFO_NEARBYRECOMMENDHOTEL = "nearbyrecommendhotel";
	// 目的地推荐酒店列表
	public static final String HOTELLIST_RECOMMENDHOTEL = "recommendhotel";
	// 列表推荐酒店展示
	public static final String HOTELLIST_INFO_LISTRECOMMENDHOTEL = "listrecommendhotel";
	// 列表头部推荐酒店展示
	public static final String HOTELLIST_INFO_RECOMMENDHOTELTOP = "recommendhoteltop";
	// 列表推荐酒店点击
	public static final String HOTELLIST_CLICK_LISTRECOMMENDHOTEL = "listrecommendhotel";
	// 列表头部推荐点击
	public static final String HOTELLIST_CLICK_RECOMMENDHOTELTOP = "recommendhoteltop";
	// 商圈推荐酒店列表点击
	public static final String HOTELLIST_CLICK_NEARBYRECOMMENDHOTEL = "nearbyrecommendhotel";
	/**
	 * These two values are separate labels that share only the "open" prefix with each other.
	 */
	public static final String HOTELLISTPAGE_FLASHLIVE_NAME = "opendumiao";
	public static final String HOTELLISTPAGE_FLASHLIVE_NAQVHUA = "opennaquhua";
	// 筛选栏
	public static final String HOTELLIST_INFO_PRMSOLAYERSHOW = "prmsolayershow";// 推荐优惠展示
	public static final String HOTELLIST_INFO_CITYSELSHOW = "cityshownum";// 筛选城市展示的次数

	// 快速筛选
	public static final String HOTEL_LIST_FASTFILTERCLICK = "fastfilterItem";
	/**
	 * "fastfilterShow" and "fastfilterItem" share a prefix but differ after it, so a prefix test
	 * on "fastfilter" would match both while equals separates them.
	 */
	public static final String HOTEL_LIST_FASTFILTERSHOW = "fastfilterShow";

	/**
	 * Declared beside the fast-filter labels but its value "stages" carries no "fastfilter"
	 * prefix.
	 */
	public static final String HOTEL_LIST_FASTFILTER_STAGES_CLICK = "stages";
	// 快速筛选上报--------------------
	/** 勾选条件 */
	public static final String HOTELLIST_FASTFILTER_FACILITY = "facility";
	/**
	 * The checked-condition keys are all lowercase single words, distinct from the "clean" value
	 * that follows.
	 */
	public static final String HOTELLIST_FASTFILTER_ROOMSLEC = "roomslec";
	public static final String HOTELLIST_FASTFILTER_RECOMMENDED = "recommended";
	public static final String HOTELLIST_FASTFILTER_PROMOTIONTAG = "promotiontag";

	/** 清空 */
	public static final String HOTELLIST_FASTFILTER_CLEAN = "clean";
	// 酒店列表页到店入住到店离店日历点击
	public static final String HOTEL_CALENDAR_PAGE = "calenderPage";

	/**
	 * Calendar click labels, tied to HOTEL_CALENDAR_PAGE; "confirm" here is a different string
	 * from the detail page's "rpconfirm".
	 */
	public static final String HOTEL_CALENDAR_CLCIK_HEAD = "head";
	public static final String HOTEL_CALENDAR_CLCIK_TAIL = "tail";
	public static final String HOTEL_CALENDAR_CLCIK_BLANKSPACE = "blankspace";
	public static final String HOTEL_CALENDAR_CLCIK_CONFIRM = "confirm";
	public static final String HOTEL_CALENDAR_CLCIK_HINT = "hint";
	/**
	 * "checkin" and "checkout" are whole strings, not prefixes of the list page's
	 * "checkincheckout".
	 */
	public static final String HOTEL_CALENDAR_CLCIK_CHECKIN = "checkin";
	public static final String HOTEL_CALENDAR_CLCIK_CHECKOUT = "checkout";

	// ********************Unsigned************************//
	/************************** 未签约酒店列表 **********************************/
	public static final String XKHOTELLISTPAGE = "xkhotelListPage";
	// 未签约
	public static final String Unsigned_HOTELLIST_CLICK_HOTELITEM = "outofservicehotel";

	// ********************酒店详情************************//
	/************************** 酒店详情 **********************************/
	public static final String HOTELDETAILPAGE = "hotelDetailPage";
	/**
	 * HOTELDETAILPAGE and NEWHOTELDETAILPAGE both hold "hotelDetailPage", and these labels reuse
	 * the same strings as the new-detail fields, such as "hotelshare" and "hoteldetail", so old
	 * and new detail constants produce identical pairs.
	 */
	public static final String HOTELDETAIL_CLICK_HOTELSHARE = "hotelshare";
	public static final String HOTELDETAIL_CLICK_MYCOLLECTION = "mycollection";
	public static final String HOTELDETAIL_CLICK_BOOKHOTEL = "bookhotel";
	public static final String HOTELDETAIL_CLICK_HOTELDETAIL = "hoteldetail";

	/**
	 * The page value is "hotelValuePage"; the tab that leads here,
	 * NEWHOTELDETAIL_CLICK_JINNANG_CHANGE, uses the separate value "valuetab".
	 */
	public static final String HOTEL_JINNANGPAGE = "hotelValuePage";
	/**
	 * "back" here equals many other pages' back labels, so the page value is what tells them
	 * apart.
	 */
	public static final String HOTEL_JINNANGPAGE_BACK = "back";
	public static final String HOTEL_JINNANGPAGE_BOOKING = "booking";
	public static final String HOTEL_JINNANGPAGE_FAVORITE = "favorite";
	public static final String HOTEL_JINNANGPAGE_SHARE = "share";
	/**
	 * Same "hid" key as the list, detail and order pages.
	 */
	public static final String HOTEL_JINNANGPAGE_INFO_HID = "hid";

	/**
	 * "hotellocation" also appears on the new detail page, its info key, the map page and the
	 * special-price detail.
	 */
	public static final String HOTELDETAIL_CLICK_HOTELLOCATION = "hotellocation";
	/**
	 * Same "roomdetail" as the filling-order, new booking and special-price detail labels.
	 */
	public static final String HOTELDETAIL_CLICK_ROOMDETAIL = "roomdetail";
	public static final String HOTELDETAIL_CLICK_MOREPRICE = "moreprice";
	public static final String HOTELDETAIL_CLICK_SELECTION = "selection ";
	public static final String HOTELDETAIL_CLICK_PRICESWITCH = "priceswitch";
	public static final String HOTELDETAIL_CLICK_CHECKTIME = "checktime";
	public static final String HOTELDETAIL_CLICK_COMMENT = "comment";
	public static final String HOTELDETAIL_CLICK_WRITE_COMMENT = "writecomment";
	public static final String HOTELDETAIL_CLICK_IMAGE = "image";
	public static final String HOTELDETAIL_CLICK_PHONENUMBER = "phonenumber";
	/**
	 * The capital C makes "ConnectHotel" differ from a lowercase "connecthotel" under equals.
	 */
	public static final String HOTELDETAIL_CLICK_CONNECTHOTEL = "ConnectHotel";

	// 选房下单提交信息
	public static final String HOTELDETAIL_INFO_HSTR = "hstr";
	/**
	 * The detail page's order-submission keys hold the same strings as the NEWBOOKHOTEL_INFO_*
	 * keys, such as "prmt", "rpid", "rnm" and "rpnm", so both groups produce the same key names.
	 */
	public static final String HOTELDETAIL_INFO_PRMT = "prmt";
	public static final String HOTELDETAIL_INFO_OCIT = "ocit";
	public static final String HOTELDETAIL_INFO_OCOT = "ocot";
	public static final String HOTELDETAIL_INFO_HID = "hid";
	public static final String HOTELDETAIL_INFO_RID = "rid";
	public static final String HOTELDETAIL_INFO_RPID = "rpid";
	public static final String HOTELDETAIL_INFO_RNM = "rnm";
	/**
	 * "rnum" and the later "rnumber" are distinct keys, as are "rpnm" and "rpnumber"; none is an
	 * alias of another.
	 */
	public static final String HOTELDETAIL_INFO_RNUM = "rnum";
	public static final String HOTELDETAIL_INFO_RPNM = "rpnm";
	public static final String HOTELDETAIL_INFO_HSN = "hsn";
	public static final String HOTELDETAIL_INFO_RPRI = "rpri";
	public static final String HOTELDETAIL_INFO_RVT = "rvt";
	public static final String HOTELDETAIL_INFO_LNG = "lng";
	public static final String HOTELDETAIL_INFO_LAT = "lat";
	public static final String HOTELDETAIL_INFO_OAT = "oat";
	public static final String HOTELDETAIL_INFO_RDESCRIBE = "rdescribe";
	public static final String HOTELDETAIL_INFO_RPNUMBER = "rpnumber";
	public static final String HOTELDETAIL_INFO_RNUMBER = "rnumber";
	public static final String HOTELDETAIL_INFO_RPAMOUNT = "rpamount";
	/**
	 * "rpamount" is a prefix of "rpamountfull", so only exact equality separates the two keys.
	 */
	public static final String HOTELDETAIL_INFO_RPAMOUNTFULL = "rpamountfull";
	/**
	 * Same "bookhotel" as HOTELDETAIL_CLICK_BOOKHOTEL and the two NEWBOOKHOTEL bookhotel fields.
	 */
	public static final String HOTELDETAIL_INFO_BOOKHOTEL = "bookhotel";

	// 房型房价信息
	public static final String HOTELDETAIL_INFO_RPPAYMENT = "rppayment";
	/**
	 * The "rp"-prefixed room-rate keys here do not equal the new detail page's "rbreakfast" and
	 * "payment" keys.
	 */
	public static final String HOTELDETAIL_INFO_RPBREAKFAST = "rpbreakfast";
	public static final String HOTELDETAIL_INFO_RPCANCELLATION = "rpcancellation";
	public static final String HOTELDETAIL_INFO_RPPROMOTION = "rppromotion";
	public static final String HOTELDETAIL_INFO_RPCONFIRM = "rpconfirm";
	public static final String HOTELDETAIL_INFO_RPSUPPLIER = "rpsupplier";
	/**
	 * "rppriceqianhou" and the later "rpriceqianhou" differ by one letter p, so they are separate
	 * keys; the same holds for "rppriceqian"/"rpriceqian" and "rppricehou"/"rpricehou".
	 */
	public static final String HOTELDETAIL_INFO_RPPRICEQIANHOU = "rppriceqianhou";

	// 详情活动
	public static final String NEWHOTELDETAIL_CLICK_CHOUJIANG_SHOUDAN = "firstorderfloat";
	/**
	 * These activity labels are long distinct lowercase strings; the "visitoldprizefloat" values
	 * differ only in their trailing digit.
	 */
	public static final String ORDERCONFIRMED_CLICK_CHOUJIANG_SHOUDAN = "toactivity";
	public static final String HOTEL_LOTTERY_H5_INSTRUCTION = "visitoldprizeclick";
	/**
	 * The field name uses a lowercase l in "HOTEl"; Java identifiers are case-sensitive, so
	 * references must spell it exactly that way.
	 */
	public static final String HOTEl_LOTTERY_PAGE = "olduserprizeordersuccesspagepop";
	public static final String HOTEL_LOTTERY_APPLY = "olduserprizeopenboxclick";
	public static final String HOTEL_LOTTERY_CLOSE = "olduserprizepopcloseclick";
	public static final String HOTEL_ORDERDETAIL_LOTTRY_FLOAT = "visitoldprizefloat1click";
	public static final String HOTEL_ORDERSUCCESS_LOTTRY_FLOAT = "visitoldprizefloat3click";
	/**
	 * "shanzhu" is a complete value here, while HOTEL_ORDER_FILL_FLASH and HOTELLIST_FASTCHECK
	 * hold longer strings that only end with it.
	 */
	public static final String HOTEL_ORDERDETAIL_FLASHLIVE_NAME = "shanzhu";

	// 入离时段明细
	public static final String HOTELDETAIL_INFO_RPPRICEQIAN = "rppriceqian";
	/**
	 * Pairs with the "rppriceqian" key above it under the same heading.
	 */
	public static final String HOTELDETAIL_INFO_RPPRICEHOU = "rppricehou";

	// 房价明细
	public static final String HOTELDETAIL_INFO_RPRICEQIAN = "rpriceqian";
	/**
	 * Unlike the "rppriceqian" pair, these keys start with "rprice", so the two pairs never
	 * collide.
	 */
	public static final String HOTELDETAIL_INFO_RPRICEHOU = "rpricehou";
	public static final String HOTELDETAIL_INFO_RPRICEQIANHOU = "rpriceqianhou";
	/**
	 * The page value reads "Recomand" while other fields in this class use "recommend";
	 * comparisons must use the value exactly as written.
	 */
	public static final String HOTEL_RECOMAND_PAGE = "hotelRecomandPage";
	/**
	 * The value is a String of digits, not an int, so it only matches another String with the same
	 * characters.
	 */
	public static final String HOTEL_RECOMMEND_IF = "11013";

	// 周边推荐
	public static final String HOTEL_SURROUNRECOM_IF = "11015";

	// 设施促销
	public static final String HOTEL_FACILITES_SALE = "facilitiessale";
	/**
	 * The two facilities-sale page values differ only in their digit.
	 */
	public static final String FACILITIESSALE1PAGE = "facilitiessale1Page";
	public static final String FACILITIESSALE2PAGE = "facilitiessale2Page";

	/************************** 订单填写页 **********************************/
	public static final String HOTELFILLINGORDERPAGE = "hotelFillingOrderPage";
	/**
	 * "backhome" is all lowercase, while ORDERCONFIRMED_CLICK_BACKHOME holds "backHome", so they
	 * are different strings.
	 */
	public static final String HOTELFILLINGORDER_CLICK_BACKHOME = "backhome";
	public static final String HOTELFILLINGORDER_CLICK_BBACK = "bback";
	public static final String HOTELFILLINGORDER_CLICK_TICKETDETAIL = "ticketdetail";
	public static final String HOTELFILLINGORDER_CLICK_TICKETDATE = "ticketdate";
	public static final String HOTELFILLINGORDER_CLICK_USECOUPON = "usecoupon";
	public static final String HOTELFILLINGORDER_CLICK_USEREDPACKETS = "useredpackets";
	public static final String HOTELFILLINGORDER_CLICK_PREPAYRULE = "prepayrule";
	public static final String HOTELFILLINGORDER_CLICK_VOUCHRULE = "vouchrule";
	public static final String HOTELFILLINGORDER_CLICK_CASHBACKTIPS = "cashbacktips";
	public static final String HOTELFILLINGORDER_CLICK_CHECKINPERSON = "checkinperson";
	public static final String HOTELFILLINGORDER_CLICK_NAMETIPS = "nametips";
	public static final String HOTELFILLINGORDER_CLICK_INSURANCECANCELINSTRUCTION = "insurancecancelinstruction";
	public static final String HOTELFILLINGORDER_CLICK_INSURANTINSTRUCTION = "insurantinstruction";
	public static final String HOTELFILLINGORDER_CLICK_SELECTCANCELLATIONSERVICE = "selectcancellationservice";
	public static final String HOTELFILLINGORDER_CLICK_DETAILACCOUNTS = "detailaccounts";
	public static final String HOTELFILLINGORDER_CLICK_CANCELINSURANCE = "cancelinsurance";
	public static final String HOTELFILLINGORDER_CLICK_SPECIALNEEDS = "specialneeds";
	public static final String HOTELFILLINGORDER_CLICK_INVOICE = "invoice";
	public static final String HOTELFILLINGORDER_CLICK_TIMERESERVE = "timereserve";
	public static final String HOTELFILLINGORDER_CLICK_CONTACTS = "contacts";
	public static final String HOTELFILLINGORDER_CLICK_CREDITCARD = "creditcard";
	public static final String HOTELFILLINGORDER_CLICK_HOWTOGETCASHBACK = "howtogetcashback";
	public static final String HOTELFILLINGORDER_CLICK_CASHBACK = "cashback";
	/**
	 * Same "roomdetail" as the detail and booking labels; "roomdetailnew" below is a separate
	 * value.
	 */
	public static final String HOTELFILLINGORDER_CLICK_ROOMDETAIL = "roomdetail";
	public static final String HOTELFILLINGORDER_CLICK_ROOMNUMBER = "roomnumber";
	public static final String HOTELFILLINGORDER_CLICK_NEXTSTEP = "nextstep";
	public static final String HOTELFILLINGORDER_CLICK_CHECKINMAN = "checkinman";
	public static final String HOTELFILLINGORDER_CLICK_ROOMDETAILNEW = "roomdetailnew";
	/**
	 * "goback" is a suffix of "stillgoback", so only exact equality separates these two labels.
	 */
	public static final String HOTELFILLINGORDER_CLICK_KEEPON = "keepon";
	public static final String HOTELFILLINGORDER_CLICK_STILLGOBACK = "stillgoback";
	public static final String HOTELFILLINGORDER_CLICK_GOBACK = "goback";
	public static final String HOTELFILLINGORDER_CLICK_IMMEDIATELY = "immediately";
	public static final String HOTELFILLINGORDER_CLICK_STAY = "stay";
	// 订单综述
	public static final String HOTELFILLINORDER_INTO_HCTY = "hcty";

	/**
	 * Holds the same "nextstep" as HOTELFILLINGORDER_CLICK_NEXTSTEP, so the click label and the
	 * info key are the same string.
	 */
	public static final String HOTELFILLINGORDER_INFO_NEXTSTEP = "nextstep";
	// 订单综述关键点
	public static final String HOTELFILLINGORDER_INFO_HID = "hid";
	public static final String HOTELFILLINGORDER_INFO_RPID = "rpid";
	public static final String HOTELFILLINGORDER_INFO_RVT = "rvt";
	public static final String HOTELFILLINGORDER_INFO_PRMT = "prmt";
	public static final String HOTELFILLINGORDER_INFO_OCIT = "ocit";
	public static final String HOTELFILLINGORDER_INFO_OCOT = "ocot";
	public static final String HOTELFILLINGORDER_INFO_SALE = "sale";
	public static final String HOTELFILLINGORDER_INFO_IFRPUPDATE = "ifrpupdate";
	public static final String HOTELFILLINGORDER_INFO_DURATION = "duration";
	public static final String HOTELFILLINGORDER_INFO_UPTYPE = "uptype";
	public static final String HOTELFILLINGORDER_INFO_UPDATEROOM = "updateroom";
	public static final String HOTELFILLINGORDER_INFO_SNUM = "snum";
	public static final String HOTELFILLINGORDER_INFO_RID = "rid";
	/**
	 * The "a"-prefixed keys (aroomid, arpid, abaseprice, adiscountprice, aoriginalprice) each have
	 * a "b"-prefixed twin with the same suffix, giving five parallel pairs in this block.
	 */
	public static final String HOTELFILLINGORDER_INFO_AROOMID = "aroomid";
	public static final String HOTELFILLINGORDER_INFO_ARPID = "arpid";
	public static final String HOTELFILLINGORDER_INFO_ETINF = "etinf";
	public static final String HOTELFILLINGORDER_INFO_CANCELLATIONSERVICE = "cancellationservice";
	public static final String HOTELFILLINGORDER_INFO_SUPPLYTYPE = "supplytype";
	/**
	 * These two field names end in lowercase, unlike the rest of the block; references must match
	 * that casing.
	 */
	public static final String HOTELFILLINGORDER_info_ssvc = "ssvc";
	public static final String HOTELFILLINGORDER_info_onb = "onb";
	public static final String HOTELFILLINGORDER_INFO_ABASEPRICE = "abaseprice";
	public static final String HOTELFILLINGORDER_INFO_ADISCOUNTPRICE = "adiscountprice";
	public static final String HOTELFILLINGORDER_INFO_AORIGINALPRICE = "aoriginalprice";
	public static final String HOTELFILLINGORDER_INFO_BBASEPRICE = "bbaseprice";
	public static final String HOTELFILLINGORDER_INFO_BDISCOUNTPRICE = "bdiscountprice";
	public static final String HOTELFILLINGORDER_INFO_BORIGINALPRICE = "boriginalprice";
	public static final String HOTELFILLINGORDER_INFO_BROOMID = "broomid";
	public static final String HOTELFILLINGORDER_INFO_BRPID = "brpid";
	public static final String HOTELFILLINGORDER_INFO_ROOMNIGHTS = "roomnights";
	/**
	 * Each password label is a single lowercase word, and the three differ in their leading text.
	 */
	public static final String HOTELFILLINGORDER_CONFIRMCA_PASSWORD = "confirmcapassword";
	public static final String HOTELFILLINGORDER_HAVE_PASSWORD = "havepassword";
	public static final String HOTELFILLINGORDER_NO_PASSWORD = "nopassword";
	public static final String HOTELFILLINGORDER_INFO_RECONUMBER = "reconumber";
	public static final String HOTELFILLINGORDER_INFO_KT = "kt";
	public static final String HOTELFILLINGORDER_INFO_OAT = "oat";
	public static final String HOTELFILLINGORDER_INFO_LNG = "lng";
	public static final String HOTELFILLINGORDER_INFO_LAT = "lat";
	public static final String HOTELFILLINGORDER_INFO_INCREASEPRICE = "increaseprice";
	public static final String HOTELFILLINGORDER_INFO_ORC = "orc";
	public static final String HOTELFILLINGORDER_INFO_OC = "oc";
	public static final String HOTELFILLINGORDER_INFO_MSDD = "msdd";

	// 填写页提交
	public static final String HOTEL_ORDER_FILL_BOOKINVOICE = "preinvoice";
	/**
	 * Both values begin with "nextstep", the same text as HOTELFILLINGORDER_CLICK_NEXTSTEP, so
	 * only whole-string equality tells the three apart.
	 */
	public static final String HOTEL_ORDER_FILL_CREDIT = "nextstepxinyongzhu";
	public static final String HOTEL_ORDER_FILL_FLASH = "nextstepshanzhu";

	// 订单列表
	public static final String HOTELORDERLIST_CLICK_PAGE = "homeHotelOrderListPage";
	/**
	 * Declared beside the order-list page field but holds its own page value.
	 */
	public static final String HOTEL_ORDER_SHOW_PAGE = "orderShowPage";

	// 酒店收藏
	public static final String HOTELCOLLECTIONPAGE = "hotelCollectionPage";
	/**
	 * "back" recurs here as on many pages; the collection page value is needed to tell it apart.
	 */
	public static final String HOTEL_COLLECTIONPAGE_CLICK_BACK = "back";
	public static final String HOTEL_COLLECTIONPAGE_CLICK_HOTELCOLLECTION = "hotelcollection";
	public static final String HOTEL_COLLECTIONPAGE_CLICK_HOUTELITERM = "houteliterm";
	/**
	 * Declared within the collection block, but the value names a separate rankings page.
	 */
	public static final String HOTELRANKINGSPAGE = "hotelRankingsPage";
	/**
	 * Camel-case "rankName" differs from a lowercase "rankname" under equals.
	 */
	public static final String HOTELRANKINGSPAGE_INFO_RANK = "rank";
	public static final String HOTELRANKINGSPAGE_INFO_RANKNAME = "rankName";
	/**
	 * Same "etinf" key as the list and filling-order pages.
	 */
	public static final String HOTELRANKINGSPAGE_INFO_ETINF = "etinf";
	public static final String HOTELRANKINGSPAGE_INFO_LEVEL = "level";

	/************************** 酒店红包 **********************************/
	public static final String HOTELRPACKETPAGE = "hotelRpacketPage";
	/**
	 * The only click label declared for the red-packet page.
	 */
	public static final String HOTELRPACKETPAGE_CLICK_REDPACKETRULES = "redpacketrules";
	/************************** 酒店推荐 **********************************/
	public static final String HOTELRECOMMENDEDPAGE = "hotelRecommendedPage";
	public static final String HOTELRECOMMENDED_CLICK_BACK = "back";
	public static final String HOTELRECOMMENDED_CLICK_MAP = "map";
	/**
	 * The click label and the info key hold the same "recommendedhotel", which is also
	 * NEWHOTELDETAIL_CLICK_RECOMMENDEDHOTEL's value.
	 */
	public static final String HOTELRECOMMENDED_CLICK_RECOMMENDEDHOTEL = "recommendedhotel";
	public static final String HOTELRECOMMENDED_INFO_RECOMMENDEDHOTEL = "recommendedhotel";
	public static final String HOTELRECOMMENDED_INFO_HCTY = "hcty";
	public static final String HOTELRECOMMENDED_INFO_HID = "hid";
	public static final String HOTELRECOMMENDED_INFO_OCIT = "ocit";
	public static final String HOTELRECOMMENDED_INFO_OCOT = "ocot";
	public static final String HOTELRECOMMENDED_INFO_HSN = "hsn";
	public static final String HOTELRECOMMENDED_INFO_STHM = "sthm";

	/**
	 * These values spell "recommanded", while RECOMMENDHOTEL_CLICK uses "recommendhotel"; each
	 * must be compared as written.
	 */
	public static final String RECOMMANDEDHOTELLISTPAGE = "recommandedhotellistPage";
	public static final String RECOMMANDEDHOTELSHOW = "recommandedhotelshow";
	/**
	 * Same value as HOTELLIST_RECOMMENDHOTEL.
	 */
	public static final String RECOMMENDHOTEL_CLICK = "recommendhotel";
	public static final String RECOMMENDHOTEL_CLICK_HSN = "hsn";

	/**
	 * A page value in the same camel-case "Page" form as the other page identifiers.
	 */
	public static final String SUCCESSXINKEPAGE = "successxinkePage";

	/************************** 老用户 **********************************/
	// 酒店红包使用成功
	public static final String SUCCESSHONGBAOPAGE = "successhongbaoPage";
	/**
	 * The value begins with a capital L, unlike most page identifiers here, which start lowercase.
	 */
	public static final String HOTEL_LAZY_LIST_PAGE = "LazyHotelListPage";
	public static final String HOTEL_LAZY_SETTING_PAGE = "PreFilterBoardPage";
	public static final String SUCCESSLAOKEPAGE = "successlaokePage";
	/**
	 * ORDERCREATEDPAGE and ORDERCREATEDPAGE_INFO_SHOW both hold "orderCreatedPage".
	 */
	public static final String ORDERCREATEDPAGE = "orderCreatedPage";
	public static final String ORDERCREATEDPAGE_INFO_HID = "hid";
	public static final String ORDERCREATEDPAGE_INFO_RPID = "rpid";
	public static final String ORDERCREATEDPAGE_INFO_RVT = "rvt";
	public static final String ORDERCREATEDPAGE_INFO_HCTY = "hcty";
	public static final String ORDERCREATEDPAGE_INFO_PRMT = "prmt";
	public static final String ORDERCREATEDPAGE_INFO_SHOW = "orderCreatedPage";
	/**
	 * "oid" is also held by ORDERCONFIRMED_INFO_OID and HOTEL_ORDER_DETAIL_FAQ_ORDERNO.
	 */
	public static final String ORDERCREATEDPAGE_INFO_OID = "oid";
	public static final String ORDERCREATEDPAGE_INFO_SUBMITORDER = "submitorder";
	/**
	 * These sub-keys are separate strings that do not begin with "submitorder".
	 */
	public static final String ORDERCREATEDPAGE_INFO_SUBMITORDER_INSCHOOSE = "inschoose";
	public static final String ORDERCREATEDPAGE_INFO_SUBMITORDER_INSHOW = "inshow";
	public static final String ORDERCREATEDPAGE_INFO_SUBMITORDER_TYPE = "type";
	/**
	 * Declared in the order-created block, though its name carries the order-confirmed prefix.
	 */
	public static final String ORDERCONFIRMED_CLICK_BOATTICKET = "shipticket";

	/* 预订 */
	public static final String BOOKHOTELPAGE = "bookhotelPage";
	/**
	 * Declared under BOOKHOTELPAGE, whose value "bookhotelPage" is the same as NEWBOOKHOTELPAGE,
	 * so this label and the new booking labels share one page string.
	 */
	public static final String BOOKHOTEL_CLICK_ROOM_COMMENT = "roomcomment";

	/* 新版预订 */
	public static final String NEWBOOKHOTELPAGE = "bookhotelPage";
	/**
	 * Every new booking label here is paired with a page value equal to the older BOOKHOTELPAGE.
	 */
	public static final String NEWBOOKHOTEL_CLICK_BACK = "back";
	public static final String NEWBOOKHOTEL_CLICK_ROOMDETAIL = "roomdetail";
	public static final String NEWBOOKHOTEL_CLICK_HIDEROOMDETAIL = "hideroomdetail";
	public static final String NEWBOOKHOTEL_CLICK_MOREROOMDETAIL = "moreroomdetail";
	public static final String NEWBOOKHOTEL_CLICK_MOREPRODUCT = "moreproduct";
	public static final String NEWBOOKHOTEL_CLICK_IMAGE = "image";
	public static final String NEWBOOKHOTEL_CLICK_BOOKHOTEL = "bookhotel";
	/**
	 * Third of the "xinkelogin" siblings, with "xinkelogin1" on the list page and "xinkelogin2" on
	 * the order detail.
	 */
	public static final String NEWBOOKHOTEL_CLICK_XINKELOGIN3 = "xinkelogin3";
	public static final String NEWBOOKHOTEL_INFO_HCTY = "hcty";
	public static final String NEWBOOKHOTEL_INFO_HID = "hid";
	public static final String NEWBOOKHOTEL_INFO_OCIT = "ocit";
	public static final String NEWBOOKHOTEL_INFO_OCOT = "ocot";
	public static final String NEWBOOKHOTEL_INFO_RID = "rid";
	public static final String NEWBOOKHOTEL_INFO_RPID = "rpid";
	public static final String NEWBOOKHOTEL_INFO_RNM = "rnm";
	public static final String NEWBOOKHOTEL_INFO_RPNM = "rpnm";
	public static final String NEWBOOKHOTEL_INFO_RNUM = "rnum";
	public static final String NEWBOOKHOTEL_INFO_HSN = "hsn";
	public static final String NEWBOOKHOTEL_INFO_RVT = "rvt";
	public static final String NEWBOOKHOTEL_INFO_HSTR = "hstr";
	public static final String NEWBOOKHOTEL_INFO_PRMT = "prmt";
	public static final String NEWBOOKHOTEL_INFO_BOOKHOTEL = "bookhotel";

	// 新版酒店详情页

	public static final String NEWHOTELDETAILPAGE = "hotelDetailPage";
	/**
	 * New detail labels share their page value with HOTELDETAILPAGE and reuse strings such as
	 * "hotelshare" and "hotellocation".
	 */
	public static final String NEWHOTELDETAIL_CLICK_BACK = "back";
	public static final String NEWHOTELDETAIL_CLICK_HOTELDETAIL = "hoteldetail";
	public static final String NEWHOTELDETAIL_CLICK_HOTELDETAILCHANGE = "hoteldetailchange";
	public static final String NEWHOTELDETAIL_CLICK_HOTELLOCATION = "hotellocation";
	public static final String NEWHOTELDETAIL_CLICK_HOTELSHARE = "hotelshare";
	public static final String NEWHOTELDETAIL_CLICK_TIME = "time";
	public static final String NEWHOTELDETAIL_CLICK_ROOMIMAGE = "roomimage";
	public static final String NEWHOTELDETAIL_CLICK_COMMENT = "comment";
	public static final String NEWHOTELDETAIL_CLICK_IMAGE = "image";
	public static final String NEWHOTELDETAIL_CLICK_MYCOLLECTION = "mycollection";
	public static final String NEWHOTELDETAIL_CLICK_BOOK = "book";
	public static final String NEWHOTELDETAIL_CLICK_RECOMMENDEDREASONCHANGE = "recommendedreasonchange";
	public static final String NEWHOTELDETAIL_CLICK_RECOMMENDEDHOTEL = "recommendedhotel";
	public static final String NEWHOTELDETAIL_CLICK_TORECOMMENDEDLIST = "torecommendedlist";
	public static final String NEWHOTELDETAIL_CLICK_SURROUNDINGHOTEL = "surroundinghotel";
	public static final String NEWHOTELDETAIL_CLICK_RANKENTRANCE = "rankentrance";
	public static final String NEWHOTELDETAIL_CLICK_MOREROOM = "moreroom";
	public static final String NEWHOTELDETAIL_CLICK_XKDETAIL = "xkdetail";
	public static final String NEWHOTELDETAIL_CLICK_RPDETAIL = "rpdetail";
	/**
	 * This field name has no CLICK segment, unlike its neighbours.
	 */
	public static final String NEWHOTELDETAIL_CHECKLOGISTICS = "checklogistics";
	/** 详情筛选 */
	public static final String NEWHOTELDETAIL_CLICK_OPEN_FILTER = "filter";
	/**
	 * The open-filter label is "filter", the same as HOTELLIST_CLICK_FILTER; "quitfilter" and
	 * "confirmfilter" carry their own prefixes.
	 */
	public static final String NEWHOTELDETAIL_CLICK_QUIT_FILTER = "quitfilter";
	/**
	 * Same value as NEWHOTELDETAIL_INFO_CONFIRMFILTER.
	 */
	public static final String NEWHOTELDETAIL_CLICK_CONFIRM_FILTER = "confirmfilter";
	/** 详情图片 */
	public static final String NEWHOTELDETAIL_CLICK_RPIMAGE = "rpimage";
	/** 推荐tab */
	public static final String NEWHOTELDETAIL_CLICK_RECOMMEND_CHANGE = "recommendtab";
	/** 点评tab */
	public static final String NEWHOTELDETAIL_CLICK_COMMENT_CHANGE = "commenttab";
	/** 锦囊tab */
	public static final String NEWHOTELDETAIL_CLICK_JINNANG_CHANGE = "valuetab";
	/** 设施tab */
	public static final String NEWHOTELDETAIL_CLICK_SHESHI_CHANGE = "detailtab";
	/**
	 * Separate lowercase labels that share no prefix with the tab values above.
	 */
	public static final String NEWHOTELDETAIL_CLICK_OPEN_REMINDER = "reminder";
	public static final String NEWHOTELDETAIL_CLICK_PULLDOWN = "pulldown";
	/**
	 * "quickbook" equals HOTEL_ORDER_LIST_QUICKBOOK, so the two fields produce one label string.
	 */
	public static final String NEWHOTELDETAIL_EXTENSION = "quickbook";
	/** 订单详情页 */
	public static final String NEWHOTELDETAIL_PAGE = "orderDetailPage";

	/** 酒店位置与电话 */
	public static final String NEWHOTELDETAIL_HOTEL_AROUND = "hotelaround";
	/**
	 * The dial label "dialphone" differs from the "hotelphone" label two lines down.
	 */
	public static final String NEWHOTELDETAIL_HOTEL_DIAL = "dialphone";
	/**
	 * Same "hotelgps" as HOTEL_ORDER_LIST_GOHOTEL.
	 */
	public static final String NEWHOTELDETAIL_HOTEL_GPS = "hotelgps";
	public static final String NEWHOTELDETAIL_HOTEL_LOOK = "lookhotel";
	/**
	 * Same "hotelphone" as HOTEL_ORDER_LIST_CALLPHONE.
	 */
	public static final String NEWHOTELDETAIL_HOTEL_PHONE = "hotelphone";
	public static final String NEWHOTELDETAIL_HOTEL_SMALLMAP = "smallmap";

	/**
	 * Many info keys below repeat the click labels above word for word, for example "moreroom",
	 * "comment" and "hotelshare", so a click label and its info key cannot be told apart by value.
	 */
	public static final String NEWHOTELDETAIL_INFO_HCTY = "hcty";
	public static final String NEWHOTELDETAIL_INFO_HID = "hid";
	public static final String NEWHOTELDETAIL_INFO_OCIT = "ocit";
	public static final String NEWHOTELDETAIL_INFO_OCOT = "ocot";
	public static final String NEWHOTELDETAIL_INFO_RECOMMENDEDREASONCHANGE = "recommendedreasonchange";
	public static final String NEWHOTELDETAIL_INFO_TORECOMMENDEDLIST = "torecommendedlist";
	public static final String NEWHOTELDETAIL_INFO_SURROUNDINGHOTEL = "surroundinghotel";
	public static final String NEWHOTELDETAIL_INFO_COMMENT = "comment";
	public static final String NEWHOTELDETAIL_INFO_MOREROOM = "moreroom";
	public static final String NEWHOTELDETAIL_INFO_MYCOLLECTION = "mycollection";
	public static final String NEWHOTELDETAIL_INFO_HOTELLOCATION = "hotellocation";
	public static final String NEWHOTELDETAIL_INFO_HOTELDETAIL = "hoteldetail";
	public static final String NEWHOTELDETAIL_INFO_HOTELDETAILCHANGE = "hoteldetailchange";
	public static final String NEWHOTELDETAIL_INFO_CONFIRMFILTER = "confirmfilter";
	public static final String NEWHOTELDETAIL_INFO_IMAGE = "image";
	public static final String NEWHOTELDETAIL_INFO_HOTELSHARE = "hotelshare";
	public static final String NEWHOTELDETAIL_INFO_ETINF = "etinf";
	/**
	 * "ext" is also the value of HOTELLIST_INFO_EXT.
	 */
	public static final String NEWHOTELDETAIL_INFO_EXT = "ext";
	public static final String NEWHOTELDETAIL_INFO_BACK = "back";
	public static final String NEWHOTELDETAIL_INFO_TIME = "time";
	public static final String NEWHOTELDETAIL_INFO_RVT = "rvt";

	/**
	 * These field names use "IFNO"; the values "payment" and "rbreakfast" differ from the detail
	 * page's "rppayment" and "rpbreakfast" keys.
	 */
	public static final String NEWHOTELDETAIL_IFNO_PAYMENT = "payment";
	public static final String NEWHOTELDETAIL_IFNO_RBREAKFAST = "rbreakfast";
	public static final String NEWHOTELDETAIL_IFNO_RBED = "rbed";
	/**
	 * "gfilter" is a distinct key, not equal to "filter" or "confirmfilter".
	 */
	public static final String NEWHOTELDETAIL_IFNO_GFILTER = "gfilter";

	/** 详情预览发票 */
	public static final String NEWHOTELDETAIL_PREVIEWINVOICE = "previewinvoice";
	/** 信用住去支付 */
	public static final String NEWHOTELDETAIL_XINYONGZHU_TOPAY = "xinyongzhutopay";
	
	// 新版酒店房型详情页

	public static final String NEWHOTELROOMDETAILPAGE = "hotelRoomDetailPage";

	// 房型产品详情
	public static final String HOTEL_RPDETAILPAGE = "rpDetailPage";
	/**
	 * "book" is also used by the new detail and special-price pages, and "close" by the room image
	 * page.
	 */
	public static final String HOTEL_RPDETAILPAGE_BOOK = "book";
	public static final String HOTEL_RPDETAILPAGE_CLOSE = "close";

	// 挽留页

	public static final String JIAGEWANLIUPAGE = "jiagewanliuPage";
	/**
	 * HOTELFILLINGYONGHUWANLIUPAGE and the info field on the next numbered line both hold
	 * "yonghuwanliuPage".
	 */
	public static final String HOTELFILLINGYONGHUWANLIUPAGE = "yonghuwanliuPage";

	public static final String HOTELFILLINGYONGHUWANLIUPAGE_INFO_YONGHUWANLIUPAGE = "yonghuwanliuPage";
	/**
	 * "hxlk" here is the same string as HOTELFILLIN_RETAIN_CLICK_LEAVE.
	 */
	public static final String HOTELFILLINGYONGHUWANLIUPAGE_INFO_HXLK = "hxlk";
	public static final String HOTELFILLINGYONGHUWANLIUPAGE_INFO_JXYD = "jxyd";
	public static final String HOTELFILLINGYONGHUWANLIUPAGE_INFO_PRIORITY = "priority";

	// 填写页挽留弹层
	public static final String HOTELFILLIN_RETAIN_PAGE = "wltcPage";
	/**
	 * The retain-layer labels mix generic "back" with short tokens such as "ckxq" that no other
	 * field here shares.
	 */
	public static final String HOTELFILLIN_RETAIN_CLICK_BACK = "back";
	public static final String HOTELFILLIN_RETAIN_CLICK_LEAVE = "hxlk";
	public static final String HOTELFILLIN_RETAIN_CLICK_POINTEXPLAIN = "pointexplain";
	public static final String HOTELFILLIN_RETAIN_CLICK_SERACHDETAIL = "ckxq";
	// 填写页房费弹层
	public static final String HOTELFILLIN_ROOM_COST_PAGE = "hbtcPage";
	/**
	 * The two tab labels are distinct short lowercase tokens.
	 */
	public static final String HOTELFILLIN_TAB_CLICK_COSTDETAIL = "fymx";
	public static final String HOTELFILLIN_TAB_CLICK_ROOMDETAIL = "fxxq";
	public static final String HOTELFILLIN_CANCELINSURANCE_PAGE = "cancelInsurance";

	// 填写页房型升级
	public static final String HOTELFILLINGUPDATEROOMPAGE = "UpdateRoom";
	/**
	 * "roomUpdatePage" differs in case from the "roomupdatepage" info key below and from the
	 * "UpdateRoom" value above, so each compares unequal to the others.
	 */
	public static final String HOTELFILLINGROOMUPDATEPAGE = "roomUpdatePage";
	public static final String HOTELFILLINGROOMUPDATEPAGE_INFO_CLICKNOW = "clicknow";
	public static final String HOTELFILLINGROOMUPDATEPAGE_INFO_CLICKSELECTED = "clickselected";
	public static final String HOTELFILLINGROOMUPDATEPAGE_INFO_KNOW = "know";
	/**
	 * All lowercase, unlike HOTELFILLINGROOMUPDATEPAGE's "roomUpdatePage".
	 */
	public static final String HOTELFILLINGROOMUPDATEPAGE_INFO_ROOMUPDATEPAGE = "roomupdatepage";
	public static final String HOTELFILLINGROOMUPDATEPAGE_INFO_SELECTED = "selected";
	public static final String HOTELFILLINGROOMUPDATEPAGE_INFO_SHOWROOM = "showroom";

	/**
	 * Lowercase "hotelpictureDetailPage" differs from NEW_HOTEL_PICTURE_DETAIL_PAGE's
	 * "NewhotelpictureDetailPage".
	 */
	public static final String NEWHOTELPICTUREDETAILPAGE = "hotelpictureDetailPage";
	public static final String NEWHOTELPICTUREDETAIL_CLICK_BACK = "back";
	/**
	 * "streetview" and the later "newstreetview" are separate labels.
	 */
	public static final String NEWHOTELPICTUREDETAIL_CLICK_STREETVIEW = "streetview";
	public static final String NEWHOTELPICTUREDETAIL_CLICK_UPLOADPICTURE = "uploadpicture";
	public static final String NEWHOTELPICTUREDETAIL_CLICK_PICTUREPACKAGECHANGE = "picturepackagechange";

	// 酒店图片
	public static final String HOTEL_PHOTO_PAGE = "newHotelPicturePage";
	/**
	 * The big-photo page value differs from HOTEL_PHOTO_PAGE only by its trailing digit.
	 */
	public static final String HOTEL_PHOTO_BIG_PAGE = "newHotelPicturePage2";
	public static final String HOTEL_PHOTO_BIG_CLOSEPIC = "closePic";
	public static final String HOTEL_PHOTO_BIG_CLOSEX = "closeX";
	public static final String HOTEL_PHOTO_ALL = "all";
	/**
	 * "newback" equals NEW_HOTEL_PICTURE_DETAIL_PAGE_NEWBACK.
	 */
	public static final String HOTEL_PHOTO_BACK = "newback";
	/**
	 * Lowercase "facade" differs from NEW_HOTEL_PICTURE_DETAIL_PAGE_FACADE's "Facade" under
	 * equals.
	 */
	public static final String HOTEL_PHOTO_FACADE = "facade";
	/**
	 * "facilities", "rooms", "scenicspot" and "upload" in this block equal the
	 * NEW_HOTEL_PICTURE_DETAIL_PAGE fields of the same names.
	 */
	public static final String HOTEL_PHOTO_FACILITIES = "facilities";
	public static final String HOTEL_PHOTO_HID = "hid";
	public static final String HOTEL_PHOTO_MORE = "more";
	public static final String HOTEL_PHOTO_PIC = "pic";
	public static final String HOTEL_PHOTO_RID = "rid";
	public static final String HOTEL_PHOTO_ROOM = "rooms";
	public static final String HOTEL_PHOTO_ROOMPIC = "roompic";
	public static final String HOTEL_PHOTO_SCENICSPOT = "scenicspot";
	public static final String HOTEL_PHOTO_TRI = "tri";
	public static final String HOTEL_PHOTO_UPLOAD = "upload";
	public static final String HOTEL_PHOTO_VR = "vr";
	/**
	 * Both picture page values start with a capital letter.
	 */
	public static final String HOTEL_CLASSIFY_PIC_PAGE = "ClassifyPicPage";
	public static final String HOTEL_UPLOAD_PICTURE_PAGE = "UploadPicturePage";
	
	
	// 点评
	
	public static final String HOTEL_COMMENT_PAGE = "hotelCommentPage";
	/**
	 * The field names use lowercase "HOTEl", which references must match exactly.
	 */
	public static final String HOTEl_COMMENT_ROOM_COOMENT = "roomtypecomment";
	public static final String HOTEl_COMMENT_ROOM_PRICE = "roomtypeprice";
	
	
	

	// 地图页
	public static final String HOTEL_DETAIL_MAP_PAGE = "hotelPositionPage";
	/**
	 * Map-page labels; "mylocation" equals HOTELSEARCH_CLICK_MYLOCATION and "station" equals
	 * KEYWORDPAGE_STATION.
	 */
	public static final String HOTEL_DETAIL_MAP_NAVIGATION = "navigation";
	public static final String HOTEL_DETAIL_MAP_MYLOCATION = "mylocation";
	public static final String HOTEL_DETAIL_MAP_HOTELLOCATION = "hotellocation";
	public static final String HOTEL_DETAIL_MAP_FOOD = "food";
	public static final String HOTEL_DETAIL_MAP_STATION = "station";
	public static final String HOTEL_DETAIL_MAP_SENERY = "scenery";
	public static final String HOTEL_DETAIL_MAP_ENTERTAINMENT = "entertainment";
	public static final String HOTEL_DETAIL_MAP_SHOPPING = "shopping";
	/**
	 * "tagdetail" is shared with no other field in this class.
	 */
	public static final String HOTEL_DETAIL_MAP_TAGDETAIL = "tagdetail";
	// 订单详情
	public static final String HOTEl_ORDER_DETAIL_CLICK_BOOKINFO = "otherorderinfo";
	public static final String HOTEl_ORDER_DETAIL_CLICK_PRICEDETAIL = "expensedetail";
	public static final String HOTEl_ORDER_DETAIL_CLICK_CANCELRULE = "canceldetail";
	public static final String HOTEl_ORDER_DETAIL_CLICK_CONFIRM_DELETE = "sureorderdelete";
	public static final String HOTEl_ORDER_DETAIL_CLICK_CONFIRM_CANCEL = "sureordercancel";
	public static final String HOTEl_ORDER_DETAIL_CLICK_APPLAYREFUND = "applyordercancel";
	public static final String HOTEl_ORDER_DETAIL_CLICK_CONFIRMCHECKIN = "checkconfirm";
	/**
	 * Lowercase "cancelinsurance", equal to HOTELFILLINGORDER_CLICK_CANCELINSURANCE.
	 */
	public static final String HOTEl_ORDER_DETAIL_CLICK_CNACELINSUEANCE = "cancelinsurance";
	public static final String HOTEl_ORDER_DETAIL_CLICK_SHARE = "shareOrder";
	public static final String HOTEl_ORDER_DETAIL_CLICK_RIZHI = "orderlog";
	/**
	 * These two lowercase labels carry no "order" prefix.
	 */
	public static final String HOTEL_ORDER_CLICK_APPLICATIONSERVICE = "applicationservice";
	public static final String HOTEL_ORDER_CLICK_SERVICEPROGRESS = "serviceprogress";

	// 订单详情常见问题
	public static final String HOTEL_ORDER_DETAIL_CLICK_QUESTION = "question";
	/**
	 * The click label and HOTEL_ORDER_DETAIL_MROEQUESTION_TRI both hold "morequestion", just as
	 * both "question" fields match.
	 */
	public static final String HOTEL_ORDER_DETAIL_CLICK_MORE_QUESTION = "morequestion";
	public static final String HOTEL_ORDER_DETAIL_FAQ_LIST_TRI = "question";
	public static final String HOTEL_ORDER_DETAIL_MROEQUESTION_TRI = "morequestion";
	/**
	 * FAQ info keys reuse short keys from other pages: "oid" as on the order-created page and
	 * "sthm" as on the list page.
	 */
	public static final String HOTEL_ORDER_DETAIL_FAQ_CARDNO = "ecrd";
	public static final String HOTEL_ORDER_DETAIL_FAQ_CLICKTIME = "clicktime";
	public static final String HOTEL_ORDER_DETAIL_FAQ_ORDERNO = "oid";
	public static final String HOTEL_ORDER_DETAIL_FAQ_ORDERSTATE = "sthm";
	public static final String HOTEL_ORDER_DETAIL_FAQ_TITEL = "sbrnd";

	// 订单转让
	public static final String HOTEL_ORDER_TRANSFER = "transfer";
	/**
	 * Both extra labels start with "transfer", so a prefix test on "transfer" would match them as
	 * well as the bare label.
	 */
	public static final String HOTEL_ORDER_TRANSFER_CANCELE = "transfercancele";
	public static final String HOTEL_ORDER_TRANSFER_SKIP = "transferskip";
	/**
	 * HOTEL_ORDER_TRANSFER_URL and HOTEL_ORDER_TRANSFER_FILLIN_URL both hold "transferurl".
	 */
	public static final String HOTEL_ORDER_TRANSFER_URL = "transferurl";
	public static final String HOTEL_ORDER_TRANSFER_FILLIN = "transferPage";
	public static final String HOTEL_ORDER_TRANSFER_FILLIN_CONFIRM = "confirmedorder";
	public static final String HOTEL_ORDER_TRANSFER_FILLIN_URL = "transferurl";
	/**
	 * The capital F in "transFerlistPage" matters for any exact comparison.
	 */
	public static final String HOTEL_ORDER_TRANSFER_LIST = "transFerlistPage";
	public static final String HOTEL_ORDER_TRANSFER_LIST_CHANGEPRICE = "changeprice";
	public static final String HOTEL_ORDER_TRANSFER_LIST_SHARE = "share";
	/**
	 * Page value in the usual camel-case "Page" form.
	 */
	public static final String HOTEL_LINKSHAREPAGE_PAGE = "linkSharePage";

	// 页面
	public static final String ORDERCONFIRMEDPAGE = "orderConfirmedPage";
	/**
	 * Labels for the confirmed page; "backHome" and "checkOrder" use camel case, unlike most click
	 * labels here.
	 */
	public static final String ORDERCONFIRMED_CLICK_TAXITOHOTEL = "taxitohotel";
	public static final String ORDERCONFIRMED_CLICK_ONLINESERVICE = "onlineservice";
	public static final String ORDERCONFIRMED_CLICK_SHAREORDER = "shareOrder";
	public static final String ORDERCONFIRMED_CLICK_BACK = "back";
	public static final String ORDERCONFIRMED_CLICK_BACKHOME = "backHome";
	public static final String ORDERCONFIRMED_CLICK_ELONGHELPER = "elongHelper";
	public static final String ORDERCONFIRMED_CLICK_CANCELDETAIL = "canceldetail";
	public static final String ORDERCONFIRMED_CLICK_EXPENSEDETAIL = "expensedetail";
	public static final String ORDERCONFIRMED_CLICK_CHECKORDER = "checkOrder";
	// 关键信息
	public static final String ORDERCONFIRMED_INFO_ORDERCONFIRMEDPAGE = "orderConfirmedPage";
	public static final String ORDERCONFIRMED_INFO_OID = "oid";
	public static final String ORDERCONFIRMED_INFO_HID = "hid";
	public static final String ORDERCONFIRMED_INFO_RVT = "rvt";
	public static final String ORDERCONFIRMED_INFO_RPID = "rpid";
	public static final String ORDERCONFIRMED_INFO_PRMT = "prmt";
	public static final String ORDERCONFIRMED_INFO_LAT = "lat";
	public static final String ORDERCONFIRMED_INFO_LNG = "lng";
	public static final String ORDERCONFIRMED_INFO_ORST = "orst";
	/**
	 * This field name reads "CONFIMED"; the value "hcty" equals the other hcty keys.
	 */
	public static final String ORDERCONFIMED_INFO_HCTY = "hcty";

	/**
	 * Plain lowercase labels unshared with other confirmed-page fields.
	 */
	public static final String ORDERCONFIRMED_CLICK_RECEIPT = "receipt";
	public static final String ORDERCONFIRMED_CLICK_FINISH = "finish";
	// 发票
	public static final String MYELONG_INVOICE_USERINVOICEPAGE = "userInvoicePage";
	/**
	 * "modifyinvoice" and "invoicelogistical" are also the values of the HOTEL_INVOICEDETAIL
	 * fields.
	 */
	public static final String MYELONG_INVOICE_CLICK_MODIFYINVOICE = "modifyinvoice";
	public static final String MYELONG_INVOICE_CLICK_NEXT = "next";
	public static final String MYELONG_INVOICE_CLICK_EACHINVOICE = "eachinvoice";
	public static final String MYELONG_INVOICE_CLICK_INVOICEDETAIL = "invoicedetail";
	public static final String MYELONG_INVOICE_CLICK_BILLINGRECORDS = "billingrecords";
	public static final String MYELONG_INVOICE_CLICK_INVOICELOGISTICAL = "invoicelogistical";

	/**
	 * Invoice-detail labels reuse the invoice list strings.
	 */
	public static final String HOTEL_INVOICEDETAIL_PAGE = "invoiceDetailPage";
	public static final String HOTEL_INVOICEDETAIL_CLICK_EMAILTOGUEST = "emailtoguest";
	public static final String HOTEL_INVOICEDETAIL_CLICK_MODIFYINVOICE = "modifyinvoice";
	public static final String HOTEL_INVOICEDETAIL_CLICK_INVOICELOGISTICAL = "invoicelogistical";
	/**
	 * Mixed-case value, matched only by an exact-case comparison.
	 */
	public static final String HOTEL_INVOICEDETAIL_CLICK_INVOICEADDWEIXIN = "AddtoWeixinCard";

	public static final String HOTEL_ROOMIMAGEPAGE = "roomimagePage";
	/**
	 * "close" equals HOTEL_RPDETAILPAGE_CLOSE.
	 */
	public static final String HOTEL_ROOMIMAGE_CLICK_CLOSE = "close";
	public static final String HOTEL_ROOMIMAGE_CLICK_XIAZAI = "xiazai";
	public static final String HOTEL_ROOMIMAGE_CLICK_BAOJIA = "baojia";

	// 酒店排行
	public static final String HOTELRANKPAGE = "hotelRankPage";
	/**
	 * Rank sort labels; "distance" equals HOTELLIST_CLICK_DISTANCE, while "distancetome" is
	 * separate.
	 */
	public static final String HOTELRANK_CLCIK_PRICERANKHIGH = "pricerankhigh";
	public static final String HOTELRANK_CLCIK_PRICERANKLOW = "priceranklow";
	public static final String HOTELRANK_CLCIK_COMMENTHIGH = "commenthigh";
	public static final String HOTELRANK_CLCIK_DISTANCE = "distance";
	public static final String HOTELRANK_CLCIK_DISTANCETOME = "distancetome";
	public static final String HOTELRANK_CLCIK_RECOMMENDRANK = "recommendrank";

	// 弹窗
	public static final String POPWINDOWPAGE = "popWindowPage";
	/**
	 * "ok" equals SP_HOTELLIST_CLICK_OK.
	 */
	public static final String POPWINDOWPAGE_CLICK_OK = "ok";

	// 特价酒店列表
	public static final String SP_HOTELLISTPAGE = "offpriceListPage";

	/**
	 * The special-price list reuses generic labels such as "back", "city", "map" and "sort".
	 */
	public static final String SP_HOTELLIST_CLICK_BACK = "back";
	public static final String SP_HOTELLIST_CLICK_CITY = "city";
	public static final String SP_HOTELLIST_CLICK_TIME = "time";
	public static final String SP_HOTELLIST_CLICK_SEARCHBAR = "searchbar";
	public static final String SP_HOTELLIST_CLICK_MAP = "map";
	public static final String SP_HOTELLIST_CLICK_AREA = "area";
	public static final String SP_HOTELLIST_CLICK_BRAND = "brand";
	public static final String SP_HOTELLIST_CLICK_OK = "ok";
	public static final String SP_HOTELLIST_CLICK_CANCEL = "cancel";
	public static final String SP_HOTELLIST_CLICK_SORT = "sort";
	public static final String SP_HOTELLIST_CLICK_PRICEANDSTAR = "priceandstar";
	public static final String SP_HOTELLIST_CLICK_HOTELONSALE = "hotelonsale";
	public static final String SP_HOTELLIST_CLICK_HOTEMITEM = "hotelItem";
	/**
	 * "wrongdestinationpage" ends in lowercase "page", unlike the camel-case page identifiers.
	 */
	public static final String SP_HOTELLIST_WRONG_DESTINATION = "wrongdestination";
	public static final String SP_HOTELLIST_WRONG_DESTINATION_PAGE = "wrongdestinationpage";

	/************************** 优惠专享 **********************************/
	public static final String SP_HOTEL_DETAIL = "offpricehotelDetailPage";
	/**
	 * Special-price detail labels equal the new detail page's strings, such as "hoteldetailchange"
	 * and "hotelshare".
	 */
	public static final String SP_HOTEL_DETAIL_CLICK_BACK = "back";
	public static final String SP_HOTEL_DETAIL_CLICK_TIME = "time";
	public static final String SP_HOTEL_DETAIL_CLICK_HOTELDETAIL = "hoteldetail";
	public static final String SP_HOTEL_DETAIL_CLICK_IMAGE = "image";
	public static final String SP_HOTEL_DETAIL_CLICK_BOOK = "book";
	public static final String SP_HOTEL_DETAIL_CLICK_COMMENT = "comment";
	public static final String SP_HOTEL_DETAIL_CLICK_ROOMDETAIL = "roomdetail";
	public static final String SP_HOTEL_DETAIL_CLICK_HOTELDETAILCHANGE = "hoteldetailchange";
	public static final String SP_HOTEL_DETAIL_CLICK_HOTELLOCATION = "hotellocation";
	public static final String SP_HOTEL_DETAIL_CLICK_HOTELSHARE = "hotelshare";
	/**
	 * "checkindate" and "checkoutdate" are separate from the calendar's "checkin" and "checkout".
	 */
	public static final String SP_HOTEL_DETAIL_CLICK_CHECKINDATE = "checkindate";
	public static final String SP_HOTEL_DETAIL_CLICK_CHECKOUTDATE = "checkoutdate";

	public static final String SP_ROOM_DETAIL = "offpricehotelRoomDetailPage";
	/**
	 * "moreroomdetail" equals NEWBOOKHOTEL_CLICK_MOREROOMDETAIL.
	 */
	public static final String SP_ROOM_DETAIL_CLICK_BACK = "back";
	public static final String SP_ROOM_DETAIL_CLICK_DETAIL = "detail";
	public static final String SP_ROOM_DETAIL_CLICK_MOREROOMDETAIL = "moreroomdetail";
	public static final String SP_ROOM_DETAIL_CLICK_BOOK = "book";

	/**
	 * "updateroomdetail" differs from the filling-order "updateroom" key.
	 */
	public static final String UPDATEROOM_CLICK_ROOMDETAIL = "updateroomdetail";
	/**
	 * Page value beginning "xk", like XKHOTELLISTPAGE and XKBOOKHOTELPAGE.
	 */
	public static final String XKHOTELDETAILPAGE = "xkhotelDetailPage";

	public static final String XKBOOKHOTELPAGE = "xkbookhotelPage";
	// 客服电话
	public static final String HOTEL_KEFU_PHONE = "4001234567";

	/**
	 * Second of the "xinkelogin" siblings.
	 */
	public static final String HOTELORDERDETAIL_CLICK_XINKELOGIN2 = "xinkelogin2";

	/**
	 * Order-list and order-confirmed labels declared together, each a distinct lowercase word.
	 */
	public static final String HOTEL_ORDER_LIST_ORDERCANCEL = "ordercancel";
	public static final String ORDERCONFIRMED_CLICK_TOURISM = "tourism";
	public static final String ORDERCONFIRMED_CLICK_PASSENGERTICKET = "passengerticket";
	public static final String ORDERCONFIRMED_CLICK_ENTRANCETICKET = "entranceticket";	
	
	/**
	 * The keyword labels reuse "cancel", "brand", "station" and "searchbar" from other pages.
	 */
	public static final String KEYWORDPAGE = "keywordPage";
	// 酒店关键词搜索
	public static final String KEYWORDPAGE_HSN = "hsn";
	public static final String KEYWORDPAGE_CANCEL = "cancel";
	public static final String KEYWORDPAGE_REGION = "region";
	public static final String KEYWORDPAGE_BRAND = "brand";
	public static final String KEYWORDPAGE_STATION = "station";
	public static final String KEYWORDPAGE_HISTORY = "history";
	public static final String KEYWORDPAGE_SEARCHBAR = "searchbar";
	/**
	 * KEYWORDPAGE_CLICKORSCROLL and KEYWORDPAGE_HOTSTATION both hold "hotstation".
	 */
	public static final String KEYWORDPAGE_CLICKORSCROLL = "hotstation";
	public static final String KEYWORDPAGE_HOTBRAND = "hotbrand";
	public static final String KEYWORDPAGE_HOTSTATION = "hotstation";
	public static final String KEYWORDPAGE_HOTREGION = "hotregion";
	/**
	 * "cleanhistory" is distinct from the destination page's "cleandes_history".
	 */
	public static final String KEYWORDPAGE_CLEANHISTORY = "cleanhistory";
	public static final String KEYWORDPAGE_HOTHISTORY = "hothistory";
	
	// 酒店联想搜索
	public static final String KEYWORDSUGPAGE = "keywordsugPage";
	/**
	 * "cancel" and "cancelputin" equal the destination-suggestion labels of the same names.
	 */
	public static final String KEYWORDSUGPAGE_CANCEL = "cancel";
	public static final String KEYWORDSUGPAGE_CANCELPUTIN = "cancelputin";
	public static final String KEYWORDSUGPAGE_KEYWORDSUG = "keywordsug";
	public static final String KEYWORDSUGPAGE_KEYWORDFILTERSUG = "keywordfiltersug";
	
	
	// 目的地联想搜索
	public static final String DESTSUGPAGE = "destSugPage";
	/**
	 * Same "hsn" key as the list and detail pages.
	 */
	public static final String DESTSUGPAGE_HSN = "hsn";
	public static final String DESTSUGPAGE_CANCEL = "cancel";
	public static final String DESTSUGPAGE_CANCELPUTIN = "cancelputin";
	public static final String DESTSUGPAGE_DESTSUG = "destsug";
	public static final String DESTSUGPAGE_ETINF = "etinf";
	
	public static final String DESTPAGE = "destPage";
	/**
	 * Destination labels carry a "des_" prefix, so they do not equal the plain "back" or "history"
	 * labels elsewhere.
	 */
	public static final String DESTPAGE_CLICK_BACK = "des_back";
	public static final String DESTPAGE_CLICK_HOT = "des_hot";
	public static final String DESTPAGE_CLICK_LOCCITY = "des_loccity";
	public static final String DESTPAGE_CLICK_CURLOC = "des_curloc";
	public static final String DESTPAGE_CLICK_SEARCHBOX = "des_searchbox";
	public static final String DESTPAGE_CLICK_HISTORY = "des_history";
	/**
	 * Here the "des_" text sits after "clean", not at the start.
	 */
	public static final String DESTPAGE_CLICK_CLEARHISTORY = "cleandes_history";
	public static final String DESTPAGE_CLICK_LIST = "des_list";
	

	/**
	 * Capital-N value, distinct from NEWHOTELPICTUREDETAILPAGE's "hotelpictureDetailPage".
	 */
	public static final String NEW_HOTEL_PICTURE_DETAIL_PAGE = "NewhotelpictureDetailPage";
	public static final String NEW_HOTEL_PICTURE_DETAIL_PAGE_NEWSTREETVIEW="newstreetview";
	
	public static final String NEW_HOTEL_PICTURE_DETAIL_PAGE_SCENICSPOT="scenicspot";
	public static final String NEW_HOTEL_PICTURE_DETAIL_PAGE_NEWUPLOADPICTURE="newuploadpicture";
	public static final String NEW_HOTEL_PICTURE_DETAIL_PAGE_UPLOAD="upload";
	/**
	 * "Facade" is capitalised, unlike HOTEL_PHOTO_FACADE's "facade".
	 */
	public static final String NEW_HOTEL_PICTURE_DETAIL_PAGE_FACADE="Facade";
	public static final String NEW_HOTEL_PICTURE_DETAIL_PAGE_FACILITIES="facilities";
	public static final String NEW_HOTEL_PICTURE_DETAIL_PAGE_ROOMS="rooms";
	public static final String NEW_HOTEL_PICTURE_DETAIL_PAGE_NEWBACK="newback";

	/**
	 * "get" is a prefix of "getredpackets"; only exact equality separates them.
	 */
	public static final String HOTELORDERDETAIL_CLICK_GET = "get";
	public static final String HOTELORDERDETAIL_CLICK_GETREDPACKETS = "getredpackets";
	public static final String HOTELORDERDETAIL_CLICK_STATUSDESCRIPTION = "statusdescription";
	public static final String HOTEL_ORDER_LIST_MODIFY = "orderrevise";
	
	/**
	 * "toguarantee" and the later "reguarantee" are separate labels.
	 */
	public static final String HOTEL_ORDER_LIST_VOUCH = "toguarantee";

	//分享页
	
	public static final String HOTEL_DETAIL_SHAREPAGE = "hotelDetailSharePage";
	/**
	 * Both share pages use the same click labels below, so the page value distinguishes them.
	 */
	public static final String OFFPRICE_DETAIL_SHAREPAGE = "offpriceDetailSharePage";
	/**
	 * The share targets are distinct lowercase labels; "back" again equals other pages' back
	 * labels.
	 */
	public static final String HOTEL_DETAIL_SHARE_CLICK_SMS = "sms";
	public static final String HOTEL_DETAIL_SHARE_CLICK_WECHAT = "wechat";
	public static final String HOTEL_DETAIL_SHARE_CLICK_MOMENTS = "moments";
	public static final String HOTEL_DETAIL_SHARE_CLICK_QQ = "qqshare";
	public static final String HOTEL_DETAIL_SHARE_CLICK_COPY = "copy";
	public static final String HOTEL_DETAIL_SHARE_CLICK_BACK = "back";
	
	/** 订单列表按钮点击上报*/
	public static final String HOTEL_ORDER_LIST_RECOMMEND = "recommend";
	/**
	 * "hotelgps" and "hotelphone" in this block equal the new detail labels
	 * NEWHOTELDETAIL_HOTEL_GPS and NEWHOTELDETAIL_HOTEL_PHONE.
	 */
	public static final String HOTEL_ORDER_LIST_GOHOTEL = "hotelgps";			//导航
	public static final String HOTEL_ORDER_LIST_COMMENT = "orderreview";
	public static final String HOTEL_ORDER_LIST_FAIL_REASON = "failreaseon";
	public static final String HOTEL_ORDER_LIST_PAY = "topay";
	public static final String HOTEL_ORDER_LIST_REFUSE_REASON = "reason";
	public static final String HOTEL_ORDER_LIST_QUICKBOOK = "quickbook";
	public static final String HOTEL_ORDER_LIST_ORDERLOG = "orderlog";
	public static final String HOTEL_ORDER_LIST_FEEDBACK = "feedback";
	public static final String HOTEL_ORDER_LIST_AUTHORIZE = "toauthorize";
	public static final String HOTEL_ORDER_LIST_REAUTHORIZE = "reauthorize";
	/**
	 * The only value in this block that does not name one action.
	 */
	public static final String HOTEL_ORDER_LIST_BUTTON_INFO_TRI = "listbutton";
	public static final String HOTEL_ORDER_LIST_CALLPHONE = "hotelphone";
	public static final String HOTEL_ORDER_LIST_DELETE = "orderdelete";
	public static final String HOTEL_ORDER_LIST_REORDER = "reorder";
	public static final String HOTEL_ORDER_LIST_REPAY = "repay";
	public static final String HOTEL_ORDER_LIST_REVOUCH = "reguarantee";
	public static final String HOTEL_ORDER_LIST_TRADEINFO = "tradeinfo";
	/**
	 * "transfer" equals HOTEL_ORDER_TRANSFER.
	 */
	public static final String HOTEL_ORDER_LIST_TRANSFER = "transfer";
	public static final String HOTEL_ORDER_LIST_URGE = "orderurged";

	/**
	 * Declaring this constructor stops javac from adding a public default one, so no code outside
	 * the class can create an instance.
	 */
	private MVTConstants() {}
}
