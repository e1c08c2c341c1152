/*
 * Couples a Serializable payload, wrapped as an Apache HTTP entity through SerializableEntity,
 * with references to the widgets of one published-task row: two ImageViews, fifteen TextViews and
 * one Button. The HTTP body is built from the ser argument alone, so the widgets never take part
 * in what gets serialized. With the short constructor every widget field stays null until its
 * setter is called. The long constructor assigns all of them in declaration order.
 */
package com.garvovik.solvorix.vo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;

import org.apache.http.entity.SerializableEntity;

public class MyPublishTaskVo extends SerializableEntity {

    private ImageView img;
    private ImageView mytaskimage;
    /**
     * Several fields come as a label plus a value, such as time_tv and time, start_tv and start,
     * end_tv and end; each is a separate TextView.
     */
    private TextView time_tv;
    /**
     * Despite holding a TextView, this field is named data, and its getter is getData.
     */
    private TextView data;
    private TextView week;
    private TextView time;
    private TextView task_tv;
    /**
     * task_style and taskstyle are two distinct fields with their own accessors; one setter leaves
     * the other field unchanged.
     */
    private TextView task_style;
    private TextView tasktime_tv;
    private TextView tasktime_style;
    private TextView start_tv;
    private TextView start;
    private TextView end_tv;
    private TextView end;
    private TextView name;
    private TextView taskstyle;
    /**
     * The only Button field; this class attaches no listener to it.
     */
    private Button cancletask_btn;

    /**
     * Each getter returns the stored widget reference and each setter replaces it, with no copy
     * and no null check.
     */
    public ImageView getImg() {
        return img;
    }

    public void setImg(ImageView img) {
        this.img = img;
    }

    public ImageView getMytaskimage() {
        return mytaskimage;
    }

    public void setMytaskimage(ImageView mytaskimage) {
        this.mytaskimage = mytaskimage;
    }

    public TextView getTime_tv() {
        return time_tv;
    }

    public void setTime_tv(TextView time_tv) {
        this.time_tv = time_tv;
    }

    /**
     * Returns the TextView, not its text.
     */
    public TextView getData() {
        return data;
    }

    public void setData(TextView data) {
        this.data = data;
    }

    public TextView getWeek() {
        return week;
    }

    public void setWeek(TextView week) {
        this.week = week;
    }

    public TextView getTime() {
        return time;
    }

    public void setTime(TextView time) {
        this.time = time;
    }

    public TextView getTask_tv() {
        return task_tv;
    }

    public void setTask_tv(TextView task_tv) {
        this.task_tv = task_tv;
    }

    /**
     * Reads task_style, not taskstyle; see getTaskstyle for the other field.
     */
    public TextView getTask_style() {
        return task_style;
    }

    public void setTask_style(TextView task_style) {
        this.task_style = task_style;
    }

    public TextView getTasktime_tv() {
        return tasktime_tv;
    }

    public void setTasktime_tv(TextView tasktime_tv) {
        this.tasktime_tv = tasktime_tv;
    }

    public TextView getTasktime_style() {
        return tasktime_style;
    }

    public void setTasktime_style(TextView tasktime_style) {
        this.tasktime_style = tasktime_style;
    }

    /**
     * start_tv and start are reached separately, as are end_tv and end.
     */
    public TextView getStart_tv() {
        return start_tv;
    }

    public void setStart_tv(TextView start_tv) {
        this.start_tv = start_tv;
    }

    public TextView getStart() {
        return start;
    }

    public void setStart(TextView start) {
        this.start = start;
    }

    public TextView getEnd_tv() {
        return end_tv;
    }

    public void setEnd_tv(TextView end_tv) {
        this.end_tv = end_tv;
    }

    public TextView getEnd() {
        return end;
    }

    public void setEnd(TextView end) {
        this.end = end;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    /**
     * Reads taskstyle, which is separate from task_style.
     */
    public TextView getTaskstyle() {
        return taskstyle;
    }

    public void setTaskstyle(TextView taskstyle) {
        this.taskstyle = taskstyle;
    }

    /**
     * Returns null until a Button is given through setCancletask_btn or the long constructor.
     */
    public Button getCancletask_btn() {
        return cancletask_btn;
    }

    public void setCancletask_btn(Button cancletask_btn) {
        this.cancletask_btn = cancletask_btn;
    }

    /**
     * Full constructor storing every widget in one step.
     */
    public MyPublishTaskVo(Serializable ser, boolean bufferize,
                           ImageView img, ImageView mytaskimage, TextView time_tv, TextView data, TextView week, TextView time, TextView task_tv, TextView task_style, TextView tasktime_tv, TextView tasktime_style, TextView start_tv, TextView start, TextView end_tv, TextView end, TextView name, TextView taskstyle, Button cancletask_btn) throws IOException {
        // Runs first, as Java requires. With bufferize true it serializes ser at once, and an
        // IOException leaves no field assigned.
        super(ser, bufferize);
        this.img = img;
        this.mytaskimage = mytaskimage;
        this.time_tv = time_tv;
        this.data = data;
        this.week = week;
        this.time = time;
        this.task_tv = task_tv;
        this.task_style = task_style;
        this.tasktime_tv = tasktime_tv;
        this.tasktime_style = tasktime_style;
        this.start_tv = start_tv;
        this.start = start;
        this.end_tv = end_tv;
        this.end = end;
        this.name = name;
        this.taskstyle = taskstyle;
        this.cancletask_btn = cancletask_btn;
    }

    /**
     * Leaves every widget null; the setters must fill them before use.
     */
    public MyPublishTaskVo(Serializable ser, boolean bufferize)
            throws IOException {
        super(ser, bufferize);
    }

    /**
     * Builds the text from each widget's own toString, so it shows View descriptions, not their
     * displayed text; unset fields appear as "null".
     */
    @Override
    public String toString() {
        return "MyPublishTaskVo [img=" + img + ", mytaskimage=" + mytaskimage + ", time_tv=" + time_tv + ", data=" + data + ", week=" + week + ", time=" + time + ", task_tv=" + task_tv + ", task_style=" + task_style + ", tasktime_tv=" + tasktime_tv + ", tasktime_style=" + tasktime_style + ", start_tv=" + start_tv + ", start=" + start + ", end_tv="
                + end_tv + ", end=" + end + ", name=" + name + ", taskstyle=" + taskstyle + ", cancletask_btn=" + cancletask_btn + "]";
    }
}
