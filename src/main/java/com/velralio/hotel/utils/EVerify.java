/*
 * Checks the trimmed text of views in one Activity against numbered rules, then reports the
 * outcome to a callback. A caller takes the shared instance from get(), calls init with the
 * activity and callback, adds rules with view ids through addRule, and may set tip overrides or
 * phone-check parameters before calling validate(). validate runs the rules in the order they were
 * added, collects the view ids of every failing rule, and reports the first failing rule. After
 * the callback returns, reset() drops the activity, callback, rules and tip overrides, so each
 * init/addRule/validate round starts empty. popFailedTip and popFailedToast look up the message
 * for a rule in FailedTips and show it in the current activity.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dp.android.elong.ElongValidator;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.ui.CustomRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证类，使用类似责任链的方法添加规则并进行验证
 * 
 */
public class EVerify {

    /**
     * Rule numbers are the keys matched in validateEx's switch and in FailedTips. Each number
     * declared here has a FailedTips entry, so getTip falls back to "Default Err" only for numbers
     * not listed.
     */
    public static final int RULE_NUMBER = 0;
    // 电话号码
    public static final int RULE_TELNUMBER = 1;
    // 人名
    public static final int RULE_NAME = 2;
    // 是否包含特殊字符
    public static final int RULE_SPECIALCHARACTER = 3;
    // 是否包含敏感词
    public static final int RULE_LIMITWORDS = 4;
    // 是否包含特殊字符，但不包括左斜线
    public static final int RULE_SPECIALCHARACTER_WITHOUTLEFTLINE = 5;
    // 身份证
    public static final int RULE_IDENTIFICATION = 6;
    // 投保人姓名长度
    public static final int RULE_NAME_POLICY_HOLDER_LENGHT = 7;
    // 投保人名称
    public static final int RULE_NAME_POLICY_HOLDER = 8;
    // 投保人名称中包含非法字符
    public static final int RULE_LIMITWORDS_POLICY_HOLDER = 9;
    // 英文名
    public static final int RULE_ENGLISHNAME = 21;
    //名字不能重复
    public static final int RULE_NOTSAMENAME = 22;
    /**
     * Each invoice rule fails on empty text; the identification-number, phone and account rules
     * also check the character format, and the address and bank-name rules check only that the
     * text is non-empty.
     */
    public static final int RULE_INVOICE_IDENTIFICATION_NUMBER = 25;
    public static final int RULE_INVOICE_REGISTERED_ADDRESS = 26;
    public static final int RULE_INVOICE_REGISTERED_PHONE = 27;
    public static final int RULE_INVOICE_BANK_NAME = 28;
    public static final int RULE_INVOICE_BANK_ACCOUNT = 29;
    /**
     * Counts characters after trimming, so "  abcdef  " has length 6 and passes, and any text of
     * 33 or more characters fails.
     */
    public static final int RULE_LENGTH_MIN6_MIN32 = 30;
    public static final int RULE_INVOICE_DEDICATION_ID_NONULL = 31;
    /**
     * Requires non-empty text made of what EVerifyString.isNumberEnglish accepts; no length is
     * checked here.
     */
    public static final int RULE_INVOICE_DEDICATION_ID = 32;
    // NonEmpty
    public static final int RULE_NONEMPTY = 100;

    /**
     * This rule and the two that follow only reject empty text; they differ from RULE_NONEMPTY
     * only in the message FailedTips shows.
     */
    public static final int RULE_PHONENONEMPTY = 102;

    public static final int RULE_IDENTIFICATIONNONEMPTY = 103;

    public static final int RULE_EMAILNONEMPTY = 104;

    // Email
    public static final int RULE_EMAIL = 101;

    /**
     * The single instance returned by get(), so every caller shares the rule list below until
     * reset() clears it.
     */
    private static EVerify instance;

    /**
     * Receives the result of validate(); reset() sets it to null after each run.
     */
    private IValidateCallback validate;

    /**
     * Used to find views by id when reading their text and to host dialogs and toasts; reset()
     * sets it to null.
     */
    private Activity activity;

    /**
     * Rules in the order they were added, which decides which failing rule is reported first.
     */
    private List<RuleSub> subList = new ArrayList<RuleSub>();

    /**
     * Regex used by RULE_TELNUMBER. reset() does not clear it or areaCode, so both stay in place
     * for later validations until setValidateTelParams is called again.
     */
    private String validatorConditions = "";

    private String areaCode = "";

    private EVerify() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static EVerify get() {
        if (instance == null) {
            instance = new EVerify();
        }
        return instance;
    }

    /**
     * Must be called before validate(), and again after each validate, because the run ends in
     * reset().
     */
    public void init(Activity activity, IValidateCallback validate) {
        this.activity = activity;
        this.validate = validate;
    }

    /**
     * Skips a negative rule number and a call with no ids. Other repeated rules are kept as
     * separate entries and each one is checked.
     */
    public void addRule(int rule, int... viewIds) {
        if (rule < 0 || viewIds == null || viewIds.length == 0) {
            return;
        }
        // The forms add the no-same-name rule once per name field: the fields join one rule, so
        // their names are compared with each other.
        if (rule == RULE_NOTSAMENAME) {
            for (RuleSub sub : subList) {
                if (sub.rule == RULE_NOTSAMENAME) {
                    // Grows the existing id array and appends the new ids after it, e.g. an
                    // existing {a, b} plus the new {c} becomes {a, b, c}.
                    int[] ids = java.util.Arrays.copyOf(sub.viewIds, sub.viewIds.length + viewIds.length);
                    System.arraycopy(viewIds, 0, ids, sub.viewIds.length, viewIds.length);
                    sub.viewIds = ids;
                    return;
                }
            }
        }
        RuleSub rule_sub = new RuleSub(rule, viewIds);
        this.subList.add(rule_sub);
    }

    /**
     * Replaces the message shown for one rule until the next reset(); an empty or null tip falls
     * back to the default message.
     */
    public void setFailedSecondTip(int rule, String tip) {
        FailedTips.setSecondTip(rule, tip);
    }

    /**
     * Runs every added rule rather than stopping at the first failure, so the callback can receive
     * the ids of all bad fields.
     */
    public void validate() {
        // 如果当前接口没有实现，则视为验证成功
        if (validate == null || activity == null || subList.size() == 0) {
            // This early return also runs reset(), so the activity and callback given to init
            // are not held after it.
            if (validate != null) {
                validate.onValidateSuccess();
            }
            reset();
            return;
        }

        // ret stays true only if every rule passes, and failedRule keeps the first failing rule in
        // the order of subList.
        boolean ret = true;
        int failedRule = 0;
        ArrayList<Integer> viewIdsList = new ArrayList<Integer>();
        for (RuleSub s : subList) {
            if (!validateEx(s)) {
                // All ids of a failing rule are added, including fields that passed, and a view
                // used by two failing rules appears twice. For example, with RULE_NONEMPTY on {1,
                // 2} and RULE_EMAIL on {2}, both failing, the callback gets rule 100 and ids [1,
                // 2, 2].
                for (int i : s.getViewIds()) {
                    viewIdsList.add(i);
                }
                if (ret) {
                    ret = false;
                    failedRule = s.getRule();
                }
            }
        }
        if (ret) {
            validate.onValidateSuccess();
        } else {
            int[] viewIds = new int[viewIdsList.size()];
            for (int i = 0; i < viewIds.length; i++) {
                viewIds[i] = viewIdsList.get(i);
            }
            validate.onValidateFailed(failedRule, viewIds);
        }
        // Runs after the callback, so popFailedTip or popFailedToast called inside
        // onValidateFailed still has the activity and any tip override.
        reset();
    }

    /**
     * Ignores viewIds and shows only the rule's message. It needs the activity set by init, so it
     * must run before reset(), for example from inside the callback.
     */
    public void popFailedTip(int rule, int[] viewIds) {
        String failedTip = FailedTips.getTip(rule);
        DialogUtils.showInfo(activity, null, failedTip);
    }

    /**
     * Same lookup as popFailedTip, shown as a toast instead of a dialog.
     */
    public void popFailedToast(int rule, int[] viewIds) {
        String failedTip = FailedTips.getTip(rule);
        HotelUtils.showToast(activity, failedTip, true);
    }

    /**
     * Sets the prefix and the regex used by RULE_TELNUMBER; neither is changed by reset().
     */
    public void setValidateTelParams(String areaCode, String validatorConditions) {
        this.areaCode = areaCode;
        this.validatorConditions = validatorConditions;
    }

    /**
     * Starts from true, so a rule number with no case passes. Most cases stop checking views after
     * the first failing one.
     */
    private boolean validateEx(RuleSub s) {
        boolean ret = true;
        switch (s.getRule()) {
        // 数字
        case RULE_NUMBER:
            int[] viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if (!EVerifyString.isNumberStr(viewText)) {
                    ret = false;
                    break;
                }
            }
            break;
        // 电话号码
        case RULE_TELNUMBER:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                // Joins the area code and the field text before matching, e.g. area code "852" and
                // text "12345678" are matched as "85212345678" against validatorConditions.
                boolean telIsA = ElongValidator.checkStringWithRegex(areaCode + viewText, validatorConditions);
                if (!telIsA) {
                    ret = false;
                    break;
                }
            }
            break;
        // 名字
        case RULE_NAME:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if (!EVerifyString.isNameByEnOrCn(viewText)) {
                    ret = false;
                    break;
                }
            }
            break;
        // 是否包含特殊字符
        case RULE_SPECIALCHARACTER:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if (EVerifyString.containsIllegalWord(viewText)) {
                    ret = false;
                    break;
                }
            }
            break;
        // 是否包含敏感词
        case RULE_LIMITWORDS:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if (EVerifyString.containsLimitedWords(viewText)) {
                    ret = false;
                    break;
                }
            }
            break;
        // 是否包含特殊字符，但不包括左斜线
        case RULE_SPECIALCHARACTER_WITHOUTLEFTLINE:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if (EVerifyString.containsIllegalWordWithoutLeftLine(viewText)) {
                    ret = false;
                    break;
                }
            }
            break;
        // 身份证
        case RULE_IDENTIFICATION:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                // iDCardValidate returns an empty string when the number is accepted; any
                // non-empty result counts as a failure.
                String iDCardValidate = StringUtils.iDCardValidate(viewText);
                if (!StringUtils.isEmpty(iDCardValidate)) {
                    ret = false;
                    break;
                }
            }
            break;
        // 投保人姓名长度
        case RULE_NAME_POLICY_HOLDER_LENGHT:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                // 不能小于2
                if (StringUtils.isNotEmpty(viewText)) {
                    if (viewText.length() < 2) {
                        ret = false;
                        break;
                    }
                }
            }
            break;
        // 只能输入英文或者汉字
        case RULE_NAME_POLICY_HOLDER:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                // 不为空时校验
                if (!StringUtils.isEmpty(viewText)) {
                    if (!EVerifyString.isNameByEnOrCn(viewText)) {
                        ret = false;
                        break;
                    }
                }
            }
            break;
        // 名字中包含敏感字符
        case RULE_LIMITWORDS_POLICY_HOLDER:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                // 不为空时校验
                if (StringUtils.isNotEmpty(viewText)) {
                    if (EVerifyString.containsLimitedWords(viewText)) {
                        ret = false;
                        break;
                    }
                }
            }
            break;
        // 必须为英文
        case RULE_ENGLISHNAME:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if (!EVerifyString.isNameByEn(viewText)) {
                    ret = false;
                    break;
                }
            }
            break;
            //名字不能重复
        case RULE_NOTSAMENAME:
            // Gathers the text of every merged name field, so one sameContent call compares all
            // the name fields.
            List<String> names = new ArrayList<String>();
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                names.add(viewText);
            }
            if(EVerifyString.sameContent(names)){
                ret=false;
            }
            break;
            //发票信息中纳税人识别号不为空且必须为英文数字
         case RULE_INVOICE_IDENTIFICATION_NUMBER :
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                // The empty check comes before the format check, so empty text fails whatever
                // isNumberEnglish would return for it.
                if(StringUtils.isEmpty(viewText)){
                    ret = false;
                    break;
                }
                if(!EVerifyString.isNumberEnglish(viewText)){
                    ret = false;
                    break;
                }
            }
            break;
            //注册地址不能为空
         case RULE_INVOICE_REGISTERED_ADDRESS :
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if(StringUtils.isEmpty(viewText)){
                    ret = false;
                    break;
                }
            }
            break;
            //注册电话不为空，纯数字
         case RULE_INVOICE_REGISTERED_PHONE :
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if(StringUtils.isEmpty(viewText)){
                    ret = false;
                    break;
                }
                if(!EVerifyString.isNumberStr(viewText)){
                    ret = false;
                    break;
                }
            }
            break;
            //开户银行不为空
         case RULE_INVOICE_BANK_NAME :
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if(StringUtils.isEmpty(viewText)){
                    ret = false;
                    break;
                }
            }
            break;
            //银行账号不为空且全部为数字
         case RULE_INVOICE_BANK_ACCOUNT :
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if(StringUtils.isEmpty(viewText)){
                    ret = false;
                    break;
                }
                if(!EVerifyString.isNumberStr(viewText)){
                    ret = false;
                    break;
                }
            }
            break;
          //长度必须≥6位并≤32位   
          case RULE_LENGTH_MIN6_MIN32:
              viewIds = s.getViewIds();
              for (int viewId : viewIds) {
                  String viewText = getViewText(viewId);
                  if(StringUtils.isEmpty(viewText)){
                      ret = false;
                      break;
                  }
                  // Bounds are inclusive: 6 and 32 characters pass, while 5 and 33 fail.
                  if(viewText.length() < 6 || viewText.length() > 32){
                      ret = false;
                      break;
                  }
              }
              break;
          //不为空   
          case RULE_NONEMPTY:
              viewIds = s.getViewIds();
              for (int viewId : viewIds) {
                  String viewText = getViewText(viewId);
                  if(StringUtils.isEmpty(viewText)){
                      ret = false;
                      break;
                  }
              }
              break;
          //不为空且为数字或字母   
          case RULE_INVOICE_DEDICATION_ID:
              viewIds = s.getViewIds();
              for (int viewId : viewIds) {
                  String viewText = getViewText(viewId);
                  if(StringUtils.isEmpty(viewText)){
                      ret = false;
                      break;
                  }
                  if(!EVerifyString.isNumberEnglish(viewText)){
                      ret = false;
                      break;
                  }
              }
              break;
          //电话号码不能为空   
          case RULE_PHONENONEMPTY:
              viewIds = s.getViewIds();
              for (int viewId : viewIds) {
                  String viewText = getViewText(viewId);
                  if(StringUtils.isEmpty(viewText)){
                      ret = false;
                      break;
                  }
              }
              break;
          //身份证不能为空   
          case RULE_IDENTIFICATIONNONEMPTY:
              viewIds = s.getViewIds();
              for (int viewId : viewIds) {
                  String viewText = getViewText(viewId);
                  if(StringUtils.isEmpty(viewText)){
                      ret = false;
                      break;
                  }
              }
              break;
          //邮箱不能为空   
          case RULE_EMAILNONEMPTY:
              viewIds = s.getViewIds();
              for (int viewId : viewIds) {
                  String viewText = getViewText(viewId);
                  if(StringUtils.isEmpty(viewText)){
                      ret = false;
                      break;
                  }
              }
              break;
              //邮箱
          case RULE_EMAIL:
              viewIds = s.getViewIds();
              for (int viewId : viewIds) {
                  String viewText = getViewText(viewId);
                  // Empty text is judged only by isEmail here; RULE_EMAILNONEMPTY supplies the
                  // separate "enter an email" message.
                  if(!EVerifyString.isEmail(viewText)){
                      ret = false;
                      break;
                  }
              }
              break;
        // Only checks for non-empty text, with its own message in FailedTips.
        case RULE_INVOICE_DEDICATION_ID_NONULL:
            viewIds = s.getViewIds();
            for (int viewId : viewIds) {
                String viewText = getViewText(viewId);
                if(StringUtils.isEmpty(viewText)){
                    ret = false;
                    break;
                }
            }
            break;
        default:
            break;
        }
        return ret;
    }

    /**
     * Returns "" when no view has this id or the view is none of the listed types, so rules treat
     * a missing field as empty input. The text is trimmed, so a field holding only spaces counts
     * as empty.
     */
    private String getViewText(int vId) {
        View v = activity.findViewById(vId);
        String text = "";
        if (v instanceof TextView) {
            text = ((TextView) v).getText().toString().trim();
        } else if (v instanceof EditText) {
            text = ((EditText) v).getText().toString().trim();
        } else if (v instanceof CustomRelativeLayout) {
            text = ((CustomRelativeLayout) v).getText().toString().trim();
        }
        return text;
    }

    /**
     * Returns null for a null or empty array and caps length at the array size, e.g. {4, 5, 6}
     * with length 5 gives {4, 5, 6} and with length 2 gives {4, 5}. A negative length makes new
     * int[length] throw.
     */
    public static int[] copyViewIds(int[] viewIds, int length) {
        if (viewIds == null || viewIds.length == 0) {
            return null;
        }

        if (length > viewIds.length) {
            length = viewIds.length;
        }

        int[] ret = new int[length];
        for (int i = 0; i < length; i++) {
            ret[i] = viewIds[i];
        }
        return ret;
    }

    /**
     * Also clears the second tips in FailedTips. These are enum constants shared across the
     * process, so overrides last only for one validation.
     */
    private void reset() {
        activity = null;
        validate = null;
        subList.clear();
        FailedTips.reset();
    }

    /**
     * Holds the caller's id array as given; addRule may replace it with a longer array when
     * RULE_NOTSAMENAME entries are merged.
     */
    private class RuleSub {

        private int rule;
        private int[] viewIds;

        public RuleSub(int rule, int[] viewIds) {
            this.rule = rule;
            this.viewIds = viewIds;
        }

        public int getRule() {
            return rule;
        }

        public int[] getViewIds() {
            return viewIds;
        }
    }

    /**
     * onValidateFailed gets the first failing rule and the ids from every failing rule, with
     * duplicates kept.
     */
    public interface IValidateCallback {
        void onValidateSuccess();

        void onValidateFailed(int rule, int... viewIds);
    }

    /**
     * One constant per rule number, pairing a fixed first tip with an optional second tip that
     * overrides it. Because enum constants are single objects, setSecondTip changes the message
     * for every user until reset.
     */
    private enum FailedTips {
        // RULE_NONEMPTY
        NONEMPTY(RULE_NONEMPTY, "输入不能为空", null),
        PHONENONEMPTY(RULE_PHONENONEMPTY,"请输入联系人电话",null),
        IDENTIFICATIONNONEMPTY(RULE_IDENTIFICATIONNONEMPTY,"请输入身份证号",null),
        IDENTIFICATION(RULE_IDENTIFICATION,"请输入正确格式的身份证号码",null),
        EMAIL(RULE_EMAIL,"请输入正确的邮箱",null),
        // RULE_NUMBER
        NUMBER(RULE_NUMBER, "只能输入数字", null),

        // RULE_TELNUMBER
        TELNUMBER(RULE_TELNUMBER, "请输入正确的电话号码", null),

        // RULE_NAME
        NAME(RULE_NAME, "姓名只能输入英文和汉字", null),

        // RULE_SPECIALCHARACTER
        SPECIALCHARACTER(RULE_SPECIALCHARACTER, "只能输入英文或者汉字", null),
        // RULE_SPECIALCHARACTER_WITHOUTLEFTLINE
        SPECIALCHARACTERWITHOUTLEFTLINE(RULE_SPECIALCHARACTER_WITHOUTLEFTLINE, "只能输入英文或者汉字", null),
        // RULE_LIMITWORDS
        LIMITWORDS(RULE_LIMITWORDS, "含有敏感词", null),
        // RULE_ENGLISHNAME
        ENGLISHNAME(RULE_ENGLISHNAME, "只能输入英文名字", null),
        //RULE_NOTSAMENAME
        NOTSAMENAME(RULE_NOTSAMENAME, "姓名不能重复", null),
        //票据信息输入项验证
        LENGTH_MIN6_MIN32(RULE_LENGTH_MIN6_MIN32,"必须≥6位并≤32位",null),
        NVOICE_IDENTIFICATION_NUMBER(RULE_INVOICE_IDENTIFICATION_NUMBER,"请填写正确的纳税人识别号",null),
        INVOICE_REGISTERED_ADDRESS(RULE_INVOICE_REGISTERED_ADDRESS,"请填写正确的公司注册地址",null),
        INVOICE_REGISTERED_PHONE(RULE_INVOICE_REGISTERED_PHONE,"请填写正确的公司注册电话",null),
        INVOICE_BANK_NAME(RULE_INVOICE_BANK_NAME,"请填写正确的公司开户银行",null),
        INVOICE_BANK_ACCOUNT(RULE_INVOICE_BANK_ACCOUNT,"请填写正确的开户银行账号",null),
        INVOICE_DEDICATION_ID_NONULL(RULE_INVOICE_DEDICATION_ID_NONULL,"请输入纳税人识别号或统一社会信用代码",null),
        INVOICE_DEDICATION_ID(RULE_INVOICE_DEDICATION_ID,"请输入15、18位或20位数字或字母",null),
        //保险部分
        RULE_NAME_POLICY_HOLDER_LENGTH(RULE_NAME_POLICY_HOLDER_LENGHT,"请填写真实的投保人姓名",null),
        RULE_NAME_PLOICY_HOLDER(RULE_NAME_POLICY_HOLDER,"姓名只能输入英文或汉字，空格请用'/'替代",null),
        RULE_LIMITWORDS_PLOICY_HOLDER(RULE_LIMITWORDS_POLICY_HOLDER,"投保人名称中包含非法字符",null),
        // RULE_EMAILNONEMPTY
        EMAILNONEMPTY(RULE_EMAILNONEMPTY,"请输入邮箱名称",null)
        ;

        private int rule;
        private String firstTip;
        private String secondTip;

        /**
         * Every constant passes null as tip2, so the first tip is used until setSecondTip gives a
         * value.
         */
        FailedTips(int rule, String tip1, String tip2) {
            this.rule = rule;
            this.firstTip = tip1;
            this.secondTip = tip2;
        }

        private String getFirstTip() {
            return firstTip;
        }

        public int getRule() {
            return rule;
        }

        private String getSecondTip() {
            return secondTip;
        }

        /**
         * Changes this shared constant in place; it is called only through the static setSecondTip
         * and reset.
         */
        public void setSecondTip(String secondTip) {
            this.secondTip = secondTip;
        }

        /**
         * Does a linear search by rule number. It returns the override when it is non-empty,
         * otherwise the default, and returns "Default Err" when no constant matches.
         */
        public static String getTip(int rule) {
            for (FailedTips f : FailedTips.values()) {
                if (f.getRule() == rule) {
                    return StringUtils.isEmpty(f.getSecondTip()) ? f.getFirstTip() : f.getSecondTip();
                }
            }
            return "Default Err";
        }

        /**
         * Updates only the first constant with this rule number and does nothing when none
         * matches.
         */
        public static void setSecondTip(int rule, String tip) {
            for (FailedTips f : FailedTips.values()) {
                if (f.getRule() == rule) {
                    f.setSecondTip(tip);
                    break;
                }
            }
        }

        /**
         * Sets the override to null on every constant, so getTip falls back to each first tip.
         */
        public static void reset() {
            for (FailedTips f : FailedTips.values()) {
                f.setSecondTip(null);
            }
        }
    }
}
