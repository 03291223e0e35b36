package com.alvolin.ncme.bean;

import java.io.Serializable;

public class BaseBackBean implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
