package com.lanvevio.entity;

/**
 * 设备登记（firstRun）的返回
 */
public class DeviceBean extends Respond {
}
