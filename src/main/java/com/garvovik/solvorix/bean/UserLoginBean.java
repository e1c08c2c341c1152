package com.garvovik.solvorix.bean;

public class UserLoginBean {
}
