package com.alvolin.ncme.bean;

public class LoginBean extends BaseBean {
}
