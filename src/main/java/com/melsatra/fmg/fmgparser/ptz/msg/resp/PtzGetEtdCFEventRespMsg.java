/*
 * Decodes a response payload into CF event records: a two-byte count, then equal-sized records
 * whose size is the remaining length divided by that count, each giving a two-byte serial number.
 * unpack fills the array that toString reports.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.resp;

import android.util.Log;

import com.melsatra.fmg.fmgparser.FmgByteUtils;
import com.clj.fastble.utils.BleLog;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;

public class PtzGetEtdCFEventRespMsg extends PtzDataRespMessage
{
    public CFEventParams[] cFEventParamsArray;

    public static class CFEventParams{
        //引导事件对应的序号，唯一不重复，如寻焦时：1
        public int serial_number;
    }

    @Override
    public void unpack(byte[] datas)
    {
        List<CFEventParams> paramList = new ArrayList<>();
        try {
            if(datas.length <= 2) {
                Log.d("unpack", "PtzGetEtdCFEventRespMsg data error!!!!");
            } else {
            int event_count = FmgByteUtils.uint16BytesToInt(datas[0], datas[1]);
        if(event_count>0){
    // For example, 6 bytes with count 2 give (6-2)/2 = 2 bytes per record; a count above the
    // remaining bytes gives 0, and no records are read.
    int event_size = (datas.length-2)/event_count;//每个事件的字节数由数据长度推算

            for (int i = 2; event_size > 0 && i < datas.length; i += event_size) {
                CFEventParams param = new CFEventParams();
                int index = i;
                // Records shorter than two bytes keep serial_number at 0.
                if(event_size >= 2) {
                    param.serial_number = FmgByteUtils.uint16BytesToInt(datas[index++], datas[index++]);
                }

                paramList.add(param);
            }
        }
            }
    } catch (Exception e) {
            e.printStackTrace();
            BleLog.e("PtzGetEtdPowerOnEventRespMsg data invalid, throw exception! data = " + HexUtil.formatHexString(datas));
        }
        // Runs even after an exception, so the array holds the records parsed before it, or none.
        cFEventParamsArray = paramList.toArray(new CFEventParams[0]);
    }

    @Override
    public String name() {
        return "CMD_GET_ETD - PowerOnEvent";
    }

    @Override
    public String toString() {
        return "cFEventParamsArray length = " + (cFEventParamsArray != null ? cFEventParamsArray.length : 0);
    }
}
