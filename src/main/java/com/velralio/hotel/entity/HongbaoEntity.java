/*
 * Holds a red-envelope query result on top of BaseParam: an error flag, code and message, a
 * privilege flag, and lists of unactive and active bonus records. With no JSONField annotations,
 * fastjson takes each key from the accessor names.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class HongbaoEntity  extends BaseParam{
    private static final long serialVersionUID = 1L;
    private boolean IsError;
    /**
     * A boolean getter with a get prefix, so the derived key is isError. The same holds for
     * getHasPrivilege, whose key is hasPrivilege.
     */
    public boolean getIsError() {
        return IsError;
    }

    public void setIsError(boolean isError) {
        IsError = isError;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public boolean getHasPrivilege() {
        return hasPrivilege;
    }

    public void setHasPrivilege(boolean hasPrivilege) {
        this.hasPrivilege = hasPrivilege;
    }

    public List<UnactiveBonusRecord> getUnactiveBonusRecords() {
        return unactiveBonusRecords;
    }

    public void setUnactiveBonusRecords(List<UnactiveBonusRecord> unactiveBonusRecords) {
        this.unactiveBonusRecords = unactiveBonusRecords;
    }

    public List<ActiveBonusRecord> getActiveBonusRecords() {
        return activeBonusRecords;
    }

    public void setActiveBonusRecords(List<ActiveBonusRecord> activeBonusRecords) {
        this.activeBonusRecords = activeBonusRecords;
    }

    private String ErrorCode;

    private String ErrorMessage;
    private boolean hasPrivilege;
    /**
     * Both lists are null until set, so callers must check them before iterating.
     */
    private List<UnactiveBonusRecord> unactiveBonusRecords;
    private List<ActiveBonusRecord> activeBonusRecords;
    
   
}
