/*
 * Defines short status codes for BLE firmware upgrades: zero is success, 0x01 to 0x0B are numbered
 * upgrade errors, 12 to 15 cover packet and upgrade timeouts, disconnects and BLE send errors, and
 * -1 marks a reply error.
 */
package com.melsatra.fmg.fmgparser.ota;

/**
 * ble通用ota错误码
 */
public class OtaStatus {

    public static final short OTA_RESPONSE_ERR = -1; // 回复错误

    public static final short OTA_SUCCESS = 0x00;
    public static final short OTA_DATA_PACKET_SEQ_ERR = 0x01;
    public static final short OTA_PACKET_INVALID = 0x02;
    public static final short OTA_DATA_CRC_ERR = 0x03;
    public static final short OTA_WRITE_FLASH_ERR = 0x04;
    public static final short OTA_DATA_UNCOMPLETE = 0x05;
    public static final short OTA_FLOW_ERR = 0x06;
    public static final short OTA_FW_CHECK_ERR = 0x07;
    public static final short OTA_VERSION_COMPARE_ERR = 0x08;
    public static final short OTA_PDU_LEN_ERR_PDU=0x09;
    public static final short OTA_FIRMWARE_MARK_ERR=0x0A;
    public static final short OTA_FW_SIZE_ERR=0x0B;

    /**
     * Numbering continues in decimal right after 0x0B (11), so codes 12 to 15 never overlap the
     * hex codes above.
     */
    public static final short OTA_DATA_PACKET_TIMEOUT=12;

    public static final short OTA_TIMEOUT = 13; // 升级超时
    public static final short OTA_FAIL_DUE_TO_CONNECTION_TERMIANTE = 14; // 升级连接断开
    public static final short OTA_FAIL_BLE_INDICATE_FAILURE = 15; // 升级中蓝牙发送错误

}
