package com.alrenor.abroad58.bean;

/**
 * Reply of message/reset_blog_msg_count; nothing reads it, so it keeps no fields.
 */
public class ResetMsgCountBean {
}
