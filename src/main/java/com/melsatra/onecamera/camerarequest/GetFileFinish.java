/*
 * Reports that a file transfer has finished, giving the file's type code and the transfer status
 * code.
 */
package com.melsatra.onecamera.camerarequest;

public class GetFileFinish {
	public int file_type;
	public int transfer_status;
	public int getFile_type() {
		return file_type;
	}
	public void setFile_type(int file_type) {
		this.file_type = file_type;
	}
	public int getTransfer_status() {
		return transfer_status;
	}
	public void setTransfer_status(int transfer_status) {
		this.transfer_status = transfer_status;
	}
}
