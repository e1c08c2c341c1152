/*
 * Holds one nearby task as 28 text fields, each read and written through a plain getter and setter
 * pair. The fields cover the task itself, its start and destination addresses split into parts,
 * the publishing and accepting users, level names and distance. Nothing is computed or checked:
 * every setter stores the reference it is given, null included, and every getter returns it
 * unchanged. The class implements Serializable, so an instance can be written out in the default
 * Java form.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

/**
 * 地图显示的有关附近任务的显示内容
 *
 */

public class MapTaskNearby implements Serializable {

    /**
     * The default serialized form is keyed by field names, so renaming or removing a field here
     * stops earlier written instances from being read, even though this constant stays 1L.
     */
    private static final long serialVersionUID = 1L;

    private String ID;//ID
    private String Description;//任务内容
    /**
     * Fee, TakeHours, MinLevel and Distance are kept as String rather than as numbers, so any
     * comparison or sum must parse them first and must handle null or non-numeric text.
     */
    private String Fee;//任务酬劳
    /**
     * Each address is split into province, city, county and detail parts for both ends. A full
     * address line has to be joined from the four parts by the caller, and any part may be null.
     */
    private String StartingProvince;//起点地址省
    private String StartingCity;//起点地址市
    private String StartingCounty;//起点地址县
    private String StartingAddress;//起点地址详细地址
    private String DestinationProvince;//目的地址省
    private String DestinationCity;//目的地址市
    private String DestinationCounty;//目的地址县
    private String DestinationAddress;//目的地址详细地址
    private String TakeHours;//预计任务耗时
    private String MinLevel;//任务接单所需最低等级
    private String StartTime;//开始时间
    /**
     * PublishID, Status, AcceptID, the two dates and the Code fields have no format rule here;
     * whatever text is set is returned as it is.
     */
    private String PublishID;
    private String Status;
    private String AcceptID;
    private String InsertDate;
    private String AcceptDate;
    private String PublishIcon;//发任务人的图标
    private String PublishCode;
    private String PublishName;//发任务人姓名
    private String AcceptIcon;//接单人图标
    private String AcceptCode;
    private String AcceptName;
    /**
     * MinLevelName is stored separately from MinLevel, and nothing here keeps the two consistent,
     * so setting one leaves the other unchanged.
     */
    private String MinLevelName;
    private String Distance;//距离
    private String MemberLevelName;  //会员等级的名称

    public String getID() {
        return ID;
    }

    /**
     * The parameter is named iD while the field is ID; because the names differ in case, the
     * assignment reaches the field without a this prefix.
     */
    public void setID(String iD) {
        ID = iD;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getStartingProvince() {
        return StartingProvince;
    }

    public void setStartingProvince(String startingProvince) {
        StartingProvince = startingProvince;
    }

    public String getStartingCity() {
        return StartingCity;
    }

    public void setStartingCity(String startingCity) {
        StartingCity = startingCity;
    }

    public String getStartingCounty() {
        return StartingCounty;
    }

    public void setStartingCounty(String startingCounty) {
        StartingCounty = startingCounty;
    }

    public String getStartingAddress() {
        return StartingAddress;
    }

    public void setStartingAddress(String startingAddress) {
        StartingAddress = startingAddress;
    }

    public String getDestinationProvince() {
        return DestinationProvince;
    }

    public void setDestinationProvince(String destinationProvince) {
        DestinationProvince = destinationProvince;
    }

    public String getDestinationCity() {
        return DestinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        DestinationCity = destinationCity;
    }

    public String getDestinationCounty() {
        return DestinationCounty;
    }

    public void setDestinationCounty(String destinationCounty) {
        DestinationCounty = destinationCounty;
    }

    public String getDestinationAddress() {
        return DestinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        DestinationAddress = destinationAddress;
    }

    public String getTakeHours() {
        return TakeHours;
    }

    public void setTakeHours(String takeHours) {
        TakeHours = takeHours;
    }

    public String getMinLevel() {
        return MinLevel;
    }

    public void setMinLevel(String minLevel) {
        MinLevel = minLevel;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getPublishID() {
        return PublishID;
    }

    public void setPublishID(String publishID) {
        PublishID = publishID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAcceptID() {
        return AcceptID;
    }

    public void setAcceptID(String acceptID) {
        AcceptID = acceptID;
    }

    public String getInsertDate() {
        return InsertDate;
    }

    public void setInsertDate(String insertDate) {
        InsertDate = insertDate;
    }

    public String getAcceptDate() {
        return AcceptDate;
    }

    public void setAcceptDate(String acceptDate) {
        AcceptDate = acceptDate;
    }

    public String getPublishIcon() {
        return PublishIcon;
    }

    public void setPublishIcon(String publishIcon) {
        PublishIcon = publishIcon;
    }

    public String getPublishCode() {
        return PublishCode;
    }

    public void setPublishCode(String publishCode) {
        PublishCode = publishCode;
    }

    public String getPublishName() {
        return PublishName;
    }

    public void setPublishName(String publishName) {
        PublishName = publishName;
    }

    public String getAcceptIcon() {
        return AcceptIcon;
    }

    public void setAcceptIcon(String acceptIcon) {
        AcceptIcon = acceptIcon;
    }

    public String getAcceptCode() {
        return AcceptCode;
    }

    public void setAcceptCode(String acceptCode) {
        AcceptCode = acceptCode;
    }

    public String getAcceptName() {
        return AcceptName;
    }

    public void setAcceptName(String acceptName) {
        AcceptName = acceptName;
    }

    public String getMinLevelName() {
        return MinLevelName;
    }

    public void setMinLevelName(String minLevelName) {
        MinLevelName = minLevelName;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getMemberLevelName() {
        return MemberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        MemberLevelName = memberLevelName;
    }

    /**
     * Static accessor for the constant above; being static, it is not an instance property of the
     * bean, and it returns 1L on every call.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
