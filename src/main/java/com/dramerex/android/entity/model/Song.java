package com.dramerex.android.entity.model;

/**
 * A local music file in the room's play list, stored in song_table: id, song (title), singer,
 * path, playing (1 while it plays), progress and duration in ms, size in bytes. checked and edit
 * are screen state only.
 */
public class Song {

    private int id;
    private String song;
    private String singer;
    private String path;
    private int playing;
    private int progress;
    private int duration;
    private long size;
    private boolean checked;
    private boolean edit;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getSong() { return song; }
    public void setSong(String song) { this.song = song; }
    public String getSinger() { return singer; }
    public void setSinger(String singer) { this.singer = singer; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getPlaying() { return playing; }
    public void setPlaying(int playing) { this.playing = playing; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getIsPlaying() { return playing; }
    public void setIsPlaying(int playing) { this.playing = playing; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isEdit() { return edit; }
    public void setEdit(boolean edit) { this.edit = edit; }
}
