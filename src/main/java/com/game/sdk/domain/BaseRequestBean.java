package com.game.sdk.domain;

/**
 * 请求参数（biz_content）基类；用户由请求的 user_token 标明
 */
public class BaseRequestBean {
}
