package com.game.sdk.domain;

/**
 * 实名检测（能否登录）返回
 */
public class RealcallResultBean {
}
