package com.melsatra.fmg.fmgparser.ptz;

/**
 * An implementation supplies frame header, command, payload and CRC16 of one packet.
 */
public interface IDataPacket {
    /**
     * 帧头
     */
    short getFrame();

    /**
     * 命令指示
     */
    short getCmd();

    /**
     * 数据内容
     */
    byte[] getData();

    /**
     * CRC16校验值
     */
    int getCrc16();

    /**
     * 命令打包
     *
     * @param buffer 输入数据
     * @return 打包后的字节数据
     */
    byte[] packetPack(byte[] buffer);
}
