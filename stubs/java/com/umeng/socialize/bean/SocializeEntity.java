package com.umeng.socialize.bean;

/** Stand-in for Umeng share's entity that a result refers to; it carries nothing here. */
public class SocializeEntity {
}
