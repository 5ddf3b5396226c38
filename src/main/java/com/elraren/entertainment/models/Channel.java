/*
 * Serializable record for one channel: its category, names, description, image, two URLs with
 * labels and counts, a type, a video id and a user agent. Every String field starts as "" and
 * every int as 0, so a default-constructed instance has no null fields. Values are reached either
 * directly through the public fields or through the getter and setter pairs.
 */
package com.elraren.entertainment.models;

import java.io.Serializable;

public class Channel implements Serializable {

    /**
     * All six default to 0. None of the constructors sets id, category_id or category_count.
     * category_id and category_count have no accessors and are reached only as public fields.
     */
    public int id, category_id, category_count, total_count, link1_count, link2_count;
    /**
     * Thirteen String fields, each initialized to the empty string, so getters on a
     * default-constructed instance return "" rather than null.
     */
    public String category_name = "", channel_id = "", channel_name = "", channel_description = "",
            channel_image = "", channel_url = "", channel_url_two = "", link1_label = "", link2_label = "",
            channel_type = "", channel_video_id = "",
            youtube_image = "", channel_user_agent = "";

    /**
     * Leaves every field at its default, and callers fill it through setters or the public fields.
     */
    public Channel() {
    }

    /**
     * Sets only channel_id. The other eighteen fields keep their defaults.
     */
    public Channel(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * Assigns fourteen fields. id, category_id, category_count, youtube_image and
     * channel_user_agent keep their defaults. The parameter order differs from the field
     * declaration order: channel_type and channel_video_id come right after channel_name, and
     * channel_description comes after the URLs. Positional arguments must therefore follow this
     * signature, because several neighbouring parameters share the String type and would be
     * swapped silently.
     */
    public Channel(String category_name, String channel_id, String channel_name, String channel_type,
                   String channel_video_id, String channel_image, String channel_url, String channel_url_two,
                   String channel_description, String link1_label, String link2_label, int link1_count,
                   int link2_count, int total_count) {
        this.category_name = category_name;
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.channel_type = channel_type;
        this.channel_video_id = channel_video_id;
        this.channel_image = channel_image;
        this.channel_url = channel_url;
        this.channel_url_two = channel_url_two;
        this.channel_description = channel_description;
        this.link1_label = link1_label;
        this.link2_label = link2_label;
        this.link1_count = link1_count;
        this.link2_count = link2_count;
        this.total_count = total_count;
    }

    /**
     * id has a setter but no getter, so it is read as a public field or seen through toString.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * These accessors only read or write the matching field, with no validation, trimming or null
     * check. A setter given null replaces the "" default.
     */
    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_description() {
        return channel_description;
    }

    public void setChannel_description(String channel_description) {
        this.channel_description = channel_description;
    }

    public String getChannel_image() {
        return channel_image;
    }

    public void setChannel_image(String channel_image) {
        this.channel_image = channel_image;
    }

    public String getChannel_url() {
        return channel_url;
    }

    public void setChannel_url(String channel_url) {
        this.channel_url = channel_url;
    }

    public String getChannel_url_two() {
        return channel_url_two;
    }

    public void setChannel_url_two(String channel_url_two) {
        this.channel_url_two = channel_url_two;
    }

    public String getLink1_label() {
        return link1_label;
    }

    public void setLink1_label(String link1_label) {
        this.link1_label = link1_label;
    }

    public String getLink2_label() {
        return link2_label;
    }

    public void setLink2_label(String link2_label) {
        this.link2_label = link2_label;
    }

    /**
     * total_count, link1_count and link2_count are stored independently. Nothing here keeps
     * total_count equal to the sum of the other two.
     */
    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getLink1_count() {
        return link1_count;
    }

    public void setLink1_count(int link1_count) {
        this.link1_count = link1_count;
    }

    public int getLink2_count() {
        return link2_count;
    }

    public void setLink2_count(int link2_count) {
        this.link2_count = link2_count;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public String getChannel_video_id() {
        return channel_video_id;
    }

    public void setChannel_video_id(String channel_video_id) {
        this.channel_video_id = channel_video_id;
    }

    public String getYoutube_image() {
        return youtube_image;
    }

    public void setYoutube_image(String youtube_image) {
        this.youtube_image = youtube_image;
    }

    public String getChannel_user_agent() {
        return channel_user_agent;
    }

    public void setChannel_user_agent(String channel_user_agent) {
        this.channel_user_agent = channel_user_agent;
    }

    /**
     * Lists all nineteen fields, with String values wrapped in single quotes. A default instance,
     * for example, begins Channel{id=0, category_id=0, category_name='', channel_id='' and ends
     * with link2_count=0}.
     */
    @Override
    public String toString() {
        return "Channel{" +
                "id=" + id +
                ", category_id=" + category_id +
                ", category_name='" + category_name + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", channel_name='" + channel_name + '\'' +
                ", channel_description='" + channel_description + '\'' +
                ", channel_image='" + channel_image + '\'' +
                ", channel_url='" + channel_url + '\'' +
                ", channel_url_two='" + channel_url_two + '\'' +
                ", link1_label='" + link1_label + '\'' +
                ", link2_label='" + link2_label + '\'' +
                ", channel_type='" + channel_type + '\'' +
                ", channel_video_id='" + channel_video_id + '\'' +
                ", youtube_image='" + youtube_image + '\'' +
                ", channel_user_agent='" + channel_user_agent + '\'' +
                ", category_count=" + category_count +
                ", total_count=" + total_count +
                ", link1_count=" + link1_count +
                ", link2_count=" + link2_count +
                '}';
    }
}
