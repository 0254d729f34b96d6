package com.sollenia.speedmaster.file_manager.classes;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * One entry of the file manager: a file or folder, an image or video folder group (its files in
 * images), an app, a favourite (id, name, path, filetype) or a recent file (header id and name).
 */
public class FileBean {

    private int id;
    private String name;
    private String filename;
    private String path;
    private String filetype;
    private String packageName;
    private long headerId;
    private String headerName;
    private boolean check;
    private boolean checkval;
    private ArrayList<FileBean> images = new ArrayList<FileBean>();
    private String keypath;
    private String foldername;
    private String audioImagepath;
    private File fileParent;
    private String extention;
    private ArrayList<FileBean> searchList;
    private boolean searchbool;
    private int x;
    private int y;

    /**
     * Recent files in header id order, so the newest band ("Just Now", minutes, hours, days)
     * comes first.
     */
    public static Comparator<FileBean> MydataComparator = new Comparator<FileBean>() {
        @Override
        public int compare(FileBean bean1, FileBean bean2) {
            long id1 = bean1.getHeaderId();
            long id2 = bean2.getHeaderId();
            return id1 < id2 ? -1 : (id1 == id2 ? 0 : 1);
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCheckval() {
        return checkval;
    }

    public void setCheckval(boolean checkval) {
        this.checkval = checkval;
    }

    /**
     * The files of a folder group; empty (never null) for a plain entry.
     */
    public ArrayList<FileBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<FileBean> images) {
        this.images = images != null ? images : new ArrayList<FileBean>();
    }

    public String getKeypath() {
        return keypath;
    }

    public void setKeypath(String keypath) {
        this.keypath = keypath;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getAudioImagepath() {
        return audioImagepath;
    }

    public void setAudioImagepath(String audioImagepath) {
        this.audioImagepath = audioImagepath;
    }

    public void setFileParent(File fileParent) {
        this.fileParent = fileParent;
    }

    public void setExtention(String extention) {
        this.extention = extention;
    }

    public void setSearchList(ArrayList<FileBean> searchList) {
        this.searchList = searchList;
    }

    public boolean isSearchbool() {
        return searchbool;
    }

    public void setSearchbool(boolean searchbool) {
        this.searchbool = searchbool;
    }

    /**
     * List position and offset to scroll back to when returning to this folder.
     */
    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
