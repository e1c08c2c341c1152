/*
 * Couples a Serializable payload, wrapped as an Apache HTTP entity through SerializableEntity,
 * with references to the widgets of one task row: an image, five ImageViews named xx1 to xx5, a
 * run of TextViews and one Button. The entity body is produced from the ser argument alone, so
 * none of the widget fields take part in what gets serialized. Either constructor can be used.
 * With the short one, every widget field stays null until its setter is called.
 */
package com.garvovik.solvorix.vo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;

import org.apache.http.entity.SerializableEntity;

public class FindBodyguardTaskVO extends SerializableEntity {

    private ImageView hosterimage;
    /**
     * xx1 to xx5 are five separate fields with separate accessors; no array or index links them.
     */
    private ImageView xx1;
    private ImageView xx2;
    private ImageView xx3;
    private ImageView xx4;
    private ImageView xx5;
    private TextView hostername;
    private TextView appraise;
    private TextView distance;
    /**
     * Several labels come in pairs of two separate TextViews, such as distance and distancenum,
     * money and moneynum, time and timenum, date and datenum.
     */
    private TextView distancenum;
    private TextView task;
    private TextView taskstayle;
    private TextView money;
    private TextView moneynum;
    private TextView time;
    private TextView timenum;
    private TextView date;
    private TextView datenum;
    private TextView level;
    private TextView levelstyle;
    /**
     * The only Button field; nothing in this class attaches a listener to it.
     */
    private Button grab_btn;

    /**
     * Concatenates each widget's own toString, so the output holds the View descriptions rather
     * than their displayed text, and unset fields print as "null".
     */
    @Override
    public String toString() {
        return "FindBodyguardVO [hosterimage=" + hosterimage + ", xx1=" + xx1 + ", xx2=" + xx2 + ", xx3=" + xx3 + ", xx4=" + xx4 + ", xx5=" + xx5 + ", hostername=" + hostername + ", appraise=" + appraise + ", distance=" + distance + ", distancenum=" + distancenum + ", task=" + task + ", taskstayle=" + taskstayle + ", money=" + money + ", moneynum=" + moneynum + ", time=" + time + ", timenum=" + timenum + ", date="
                + date + ", datenum=" + datenum + ", level=" + level + ", levelstyle=" + levelstyle + ", grab_btn=" + grab_btn + "]";
    }

    /**
     * Each getter returns the stored widget reference and each setter replaces it, with no null
     * check, so callers act on the live view.
     */
    public ImageView getHosterimage() {
        return hosterimage;
    }

    public void setHosterimage(ImageView hosterimage) {
        this.hosterimage = hosterimage;
    }

    /**
     * The five xx accessors follow the same pattern and must be called one by one when all five
     * are needed.
     */
    public ImageView getXx1() {
        return xx1;
    }

    public void setXx1(ImageView xx1) {
        this.xx1 = xx1;
    }

    public ImageView getXx2() {
        return xx2;
    }

    public void setXx2(ImageView xx2) {
        this.xx2 = xx2;
    }

    public ImageView getXx3() {
        return xx3;
    }

    public void setXx3(ImageView xx3) {
        this.xx3 = xx3;
    }

    public ImageView getXx4() {
        return xx4;
    }

    public void setXx4(ImageView xx4) {
        this.xx4 = xx4;
    }

    public ImageView getXx5() {
        return xx5;
    }
    public void setXx5(ImageView xx5) {
        this.xx5 = xx5;
    }

    /**
     * Returns the TextView itself; reading the shown name requires getText on it.
     */
    public TextView getHostername() {
        return hostername;
    }
    public void setHostername(TextView hostername) {
        this.hostername = hostername;
    }

    public TextView getAppraise() {
        return appraise;
    }

    public void setAppraise(TextView appraise) {
        this.appraise = appraise;
    }

    public TextView getDistance() {
        return distance;
    }

    public void setDistance(TextView distance) {
        this.distance = distance;
    }

    /**
     * The number label of a pair is reached through its own getter, separate from the label it
     * sits beside.
     */
    public TextView getDistancenum() {
        return distancenum;
    }

    public void setDistancenum(TextView distancenum) {
        this.distancenum = distancenum;
    }

    public TextView getTask() {
        return task;
    }

    public void setTask(TextView task) {
        this.task = task;
    }

    public TextView getTaskstayle() {
        return taskstayle;
    }

    public void setTaskstayle(TextView taskstayle) {
        this.taskstayle = taskstayle;
    }

    /**
     * money and moneynum hold two separate TextViews, so updating one leaves the other unchanged.
     */
    public TextView getMoney() {
        return money;
    }

    public void setMoney(TextView money) {
        this.money = money;
    }

    public TextView getMoneynum() {
        return moneynum;
    }

    public void setMoneynum(TextView moneynum) {
        this.moneynum = moneynum;
    }

    public TextView getTime() {
        return time;
    }

    public void setTime(TextView time) {
        this.time = time;
    }

    public TextView getTimenum() {
        return timenum;
    }

    public void setTimenum(TextView timenum) {
        this.timenum = timenum;
    }

    public TextView getDate() {
        return date;
    }

    public void setDate(TextView date) {
        this.date = date;
    }

    public TextView getDatenum() {
        return datenum;
    }

    public void setDatenum(TextView datenum) {
        this.datenum = datenum;
    }

    /**
     * level and levelstyle are separate TextViews, like the other pairs.
     */
    public TextView getLevel() {
        return level;
    }

    public void setLevel(TextView level) {
        this.level = level;
    }

    public TextView getLevelstyle() {
        return levelstyle;
    }

    public void setLevelstyle(TextView levelstyle) {
        this.levelstyle = levelstyle;
    }

    /**
     * Returns null when the short constructor was used and setGrab_btn was never called.
     */
    public Button getGrab_btn() {
        return grab_btn;
    }

    public void setGrab_btn(Button grab_btn) {
        this.grab_btn = grab_btn;
    }

    /**
     * Full constructor that stores every widget in one step, in the order the parameters are
     * declared.
     */
    public FindBodyguardTaskVO(Serializable ser, boolean bufferize,
                               ImageView hosterimage, ImageView xx1, ImageView xx2, ImageView xx3, ImageView xx4, ImageView xx5, TextView hostername, TextView appraise, TextView distance, TextView distancenum, TextView task, TextView taskstayle, TextView money, TextView moneynum, TextView time, TextView timenum, TextView date,
                               TextView datenum, TextView level, TextView levelstyle, Button grab_btn) throws IOException {
        // super must run first. It serializes ser when bufferize is true, so an IOException there
        // means no fields get assigned.
        super(ser, bufferize);
        this.hosterimage = hosterimage;
        this.xx1 = xx1;
        this.xx2 = xx2;
        this.xx3 = xx3;
        this.xx4 = xx4;
        this.xx5 = xx5;
        this.hostername = hostername;
        this.appraise = appraise;
        this.distance = distance;
        this.distancenum = distancenum;
        this.task = task;
        this.taskstayle = taskstayle;
        this.money = money;
        this.moneynum = moneynum;
        this.time = time;
        this.timenum = timenum;
        this.date = date;
        this.datenum = datenum;
        this.level = level;
        this.levelstyle = levelstyle;
        // Any widget passed as null stays null, and the matching getter returns null.
        this.grab_btn = grab_btn;
    }

    /**
     * Leaves every widget field null; the caller fills them through the setters afterwards.
     */
    public FindBodyguardTaskVO(Serializable ser, boolean bufferize)
            throws IOException {
        super(ser, bufferize);
    }
}
