/*
 * Holds one item's title, content, photo name and collected flag, and builds the fixed lists that
 * the screens show. The nine shared sports templates are never handed out. Each list getter passes
 * its items through copy, which returns fresh objects with the collected flag false, so a screen
 * may mark or edit its items without touching the templates or another screen's list.
 */
package com.dravino.android.ldqq.shell.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One sports item: its title, content, photo (a mipmap's name) and whether it is collected. It is
 * passed between screens as Serializable and saved in preferences as JSON.
 */
public class BaseModel implements Serializable {

    private String title;
    private String content;
    private String photo;
    /**
     * The constructor does not set this, so each new item starts uncollected until setCollect
     * changes it.
     */
    private boolean collect;

    public BaseModel(String title, String content, String photo) {
        this.title = title;
        this.content = content;
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * Shared templates: only copy reads them, and no getter returns them.
     */
    private static final BaseModel BASKETBALL = new BaseModel("篮球",
            "篮球是两队各五人的对抗运动，以把球投进对方篮筐得分。它节奏快、观赏性强，是世界上最受欢迎的运动之一。",
            "ldqq_photo_basketball");
    private static final BaseModel FOOTBALL = new BaseModel("足球",
            "足球被誉为世界第一运动，两队各十一人在草地上用脚控球，将球踢进对方球门即可得分。",
            "ldqq_photo_football");
    private static final BaseModel TENNIS = new BaseModel("网球",
            "网球是一项用球拍隔网对打的运动，四大满贯赛事每年吸引着全球球迷的目光。",
            "ldqq_photo_tennis");
    private static final BaseModel VOLLEYBALL = new BaseModel("排球",
            "排球是两队隔网用手击球的运动，讲究团队配合，中国女排曾多次夺得世界冠军。",
            "ldqq_photo_volleyball");
    private static final BaseModel BADMINTON = new BaseModel("羽毛球",
            "羽毛球小巧轻盈、上手容易，既是大众健身的好选择，也是奥运会的正式比赛项目。",
            "ldqq_photo_badminton");
    private static final BaseModel PINGPONG = new BaseModel("乒乓球",
            "乒乓球被称为中国的国球，球小速度快，比拼的是反应、旋转和技术细节。",
            "ldqq_photo_pingpong");
    private static final BaseModel SWIMMING = new BaseModel("游泳",
            "游泳能锻炼全身肌肉和心肺功能，常见的泳姿有自由泳、蛙泳、仰泳和蝶泳。",
            "ldqq_photo_swimming");
    private static final BaseModel RUNNING = new BaseModel("跑步",
            "跑步是最简单的运动方式，从短跑冲刺到马拉松长跑，都能让人感受到坚持的乐趣。",
            "ldqq_photo_running");
    private static final BaseModel RACING = new BaseModel("F1赛车",
            "F1是世界顶级的方程式赛车比赛，赛车时速可超过三百公里，车队的策略和进站同样决定胜负。",
            "ldqq_photo_racing");

    /**
     * Each call builds new objects, so a screen may change its items without affecting another.
     */
    private static List<BaseModel> copy(BaseModel... models) {
        // A new ArrayList on each call, so adding to or removing from one returned list leaves
        // later calls unchanged.
        List<BaseModel> list = new ArrayList<>();
        for (BaseModel model : models) {
            // Only title, content and photo are carried over, so collect stays false in every
            // copy.
            list.add(new BaseModel(model.title, model.content, model.photo));
        }
        return list;
    }

    public static List<BaseModel> getHomeList() {
        return copy(BASKETBALL, FOOTBALL, TENNIS, VOLLEYBALL, BADMINTON);
    }

    /**
     * These five are built on the spot and then copied again, so the caller gets a second set of
     * objects.
     */
    public static List<BaseModel> getRecommendOneList() {
        return copy(new BaseModel("迈克尔·乔丹", "六次总冠军、六次总决赛最有价值球员，被公认为篮球史上最伟大的球员之一。", "ldqq_photo_star1"),
                new BaseModel("勒布朗·詹姆斯", "四次总冠军，常规赛总得分历史第一，兼具力量与视野的全能型球员。", "ldqq_photo_star2"),
                new BaseModel("科比·布莱恩特", "效力湖人二十年，五次总冠军，以“曼巴精神”激励了无数球迷。", "ldqq_photo_star3"),
                new BaseModel("斯蒂芬·库里", "改变了比赛打法的三分射手，带领勇士多次夺得总冠军。", "ldqq_photo_star4"),
                new BaseModel("凯文·杜兰特", "身高臂长的得分手，几乎可以在球场任何位置轻松出手得分。", "ldqq_photo_star5"));
    }

    public static List<BaseModel> getRecommendTwoList() {
        // The home list's five sports plus PINGPONG, with FOOTBALL first: six items.
        return copy(FOOTBALL, BASKETBALL, TENNIS, VOLLEYBALL, PINGPONG, BADMINTON);
    }

    public static List<BaseModel> getSortList() {
        // All nine templates in declaration order, and the only list that holds SWIMMING, RUNNING
        // and RACING.
        return copy(BASKETBALL, FOOTBALL, TENNIS, VOLLEYBALL, BADMINTON, PINGPONG, SWIMMING, RUNNING, RACING);
    }
}
