/*
 * Holds the in-memory state of one channel: its anchor id, seats, chat messages, viewers, and a
 * song queue with a per-song playing flag. Seat lookups return a list index or -1, and song
 * navigation wraps around the ends of the queue. The message and song lists are final and are
 * refilled in place. The seat and viewer lists can be replaced by reference through their setters.
 * release resets everything for reuse and clears whichever seat and viewer lists are held at that
 * moment.
 */
package com.dramerex.android.entity.model;

import app.model.user.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelData {

    public int mAnchorId;  //主播ID
    public List<LFGSeat> mSeatList = new ArrayList<>();
    public final List<Message> mMessageList = new ArrayList<>();  //消息集合
    public List<Member> viewerList = new ArrayList<>();
    public final List<Song> mPlaySongList = new ArrayList<>();
    public boolean isCloseMic;

    /**
     * Returns the first seat whose userId is 0 and that is not closed. Null entries are skipped,
     * and index 0 is never returned. Example: seats [u7, closed empty, u5, empty] give 3; if no
     * seat qualifies, the result is -1.
     */
    public int firstIndexOfEmptySeat() {
        //找到第一个空麦位
        for (int i = 0; i < mSeatList.size(); i++) {
            LFGSeat lfgSeat = mSeatList.get(i);
            if (lfgSeat != null && lfgSeat.userId == 0
                && !lfgSeat.isClosed && i != 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches on userId only, so passing 0 finds the first empty seat, even a closed one or the
     * one at index 0; every entry is dereferenced.
     */
    public int indexOfSeatArray(int userId) {
        for (int i = 0; i < mSeatList.size(); i++) {
            if (userId == mSeatList.get(i).userId) {
                return i;
            }
        }
        return -1;
    }

    public boolean isAnchor(int userId) {
        return userId == mAnchorId;
    }

    public boolean isAnchorMyself() {
        return isAnchor(AppUtils.getUserId());
    }

    public boolean isCloseMic() {
        return isCloseMic;
    }

    public void setCloseMic(boolean closeMic) {
        isCloseMic = closeMic;
    }

    public void release() {
        mAnchorId = 0;
        isCloseMic = false;
        mSeatList.clear();
        mMessageList.clear();
        viewerList.clear();
        mPlaySongList.clear();
    }

    /**
     * Returns true only when the id actually changes, so callers can tell a repeated set of the
     * same anchor apart from a real change.
     */
    public boolean setAnchorId(int id) {
        if (id == mAnchorId) {
            return false;
        }
        mAnchorId = id;
        return true;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes on either side are
     * shared, and release clears that same list.
     */
    public void setSeatList(List<LFGSeat> seatList) {
        mSeatList = seatList;
    }

    public List<LFGSeat> getSeatList() {
        return mSeatList;
    }

    public List<Member> getViewerList() {
        return viewerList;
    }

    public void setViewerList(List<Member> viewerList) {
        this.viewerList = viewerList;
    }

    /**
     * Returns the new message's position, which is size - 1 right after the add; for example, 4
     * when it becomes the fifth message.
     */
    public int addMessage(Message message) {
        mMessageList.add(message);
        return mMessageList.size() - 1;
    }

    /**
     * 获取消息
     */
    public List<Message> getMessageList() {
        return mMessageList;
    }

    public List<Song> getPlaySongList() {
        return mPlaySongList;
    }

    /**
     * Refills the final list in place, so references obtained earlier from getPlaySongList stay
     * valid and see the new songs.
     */
    public void setNewSongList(List<Song> songList) {
        mPlaySongList.clear();
        mPlaySongList.addAll(songList);
    }

    public Song getSong(int index) {
        // Only the upper bound is checked: an index past the last song gives null.
        if (index > mPlaySongList.size() - 1) {
            return null;
        }
        return mPlaySongList.get(index);
    }

    public Song getSongById(int id) {
        for (int i = 0; i < mPlaySongList.size(); i++) {
            if (mPlaySongList.get(i).getId() == id) {
                return mPlaySongList.get(i);
            }
        }
        return null;
    }

    /**
     * Steps back one and wraps at the start: with three songs, index 0 gives the song at 2, and
     * index 2 gives the song at 1.
     */
    public Song getPreviousSong(int index) {
        if (mPlaySongList.size() == 0) {
            return null;
        }
        int newIndex = index - 1;
        if (newIndex < 0) {
            newIndex = mPlaySongList.size() - 1;
        }
        return getSong(newIndex);
    }

    /**
     * Wraps only when the next index equals size exactly: with three songs, index 2 gives the song
     * at 0, while index 5 gives 6, which getSong turns into null.
     */
    public Song getNextSong(int index) {
        if (mPlaySongList.size() == 0) {
            return null;
        }
        int newIndex = index + 1;
        if (newIndex == mPlaySongList.size()) {
            newIndex = 0;
        }
        return getSong(newIndex);
    }

    public int getSongIndexById(int id) {
        for (int i = 0; i < mPlaySongList.size(); i++) {
            if (mPlaySongList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the id of the first song whose playing value is 1, or -1 when none is marked.
     */
    public int getPlayingSongId() {
        for (int i = 0; i < mPlaySongList.size(); i++) {
            if (mPlaySongList.get(i).getPlaying() == 1) {
                return mPlaySongList.get(i).getId();
            }
        }
        return -1;
    }

    /**
     * Sets playing to 1 on every song with this id and to 0 on all others; an id not in the queue
     * clears the flag on every song.
     */
    public void setPlayingSongId(int id) {
        for (int i = 0; i < mPlaySongList.size(); i++) {
            if (mPlaySongList.get(i).getId() == id) {
                mPlaySongList.get(i).setPlaying(1);
            } else {
                mPlaySongList.get(i).setPlaying(0);
            }
        }
    }

}
