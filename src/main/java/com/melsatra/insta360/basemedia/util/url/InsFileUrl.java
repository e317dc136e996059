/*
 * Parses one file path string into file-name pieces and type flags, computing each value on first
 * request and caching it in a field. getUrlSplits splits the path on the separator and
 * getFileNameWithExt takes the last piece. Every other getter builds on that name through
 * getFileName, the extension or the underscore splits. Equality and hashing use only the raw url,
 * so instances with the same path are interchangeable as map keys.
 */
package com.melsatra.insta360.basemedia.util.url;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class InsFileUrl {
    private String url; // 保留原始url

    // 以下字段 路径可能不同, 均为字符串, 这里统一延迟生成
    private String fileName; // 不包括扩展名在内的文件名
    private String fileNameWithExt; // 包括扩展名在内的文件名
    private String[] fileNameSplitsWithExt; // 按_拆分文件名, 结果包括扩展名
    private String[] fileNameSplits; // 按_拆分文件名
    private String fileKey; // 去掉状态段并将LRV替换为VID后拼接的文件key
    private String fileExtension; // 文件扩展名
    private Boolean isValidate; // 是否合法url
    /**
     * Cache for getSplit3Value; null means it has not been computed yet.
     */
    private Integer value;

    private List<String> urlSplits; // 按路径分割
    /**
     * Each flag below stays null until its getter runs once, which is why boxed Boolean is used
     * instead of boolean.
     */
    private Boolean isImg;
    private Boolean isDng;
    private Boolean isVideo;
    private Boolean isInsData;
    private Boolean isInsv;
    private Boolean isJpg;
    private Boolean isMp4;
    private Boolean isInsp;
    private Boolean isMainVideo;
    private Boolean isLrvVideo;

    public InsFileUrl(String url) {
        this.url = url;
    }

    private String getFileExtension() {
        // The last dot-separated piece is taken, so "A_B.tar.insv" gives "insv" and a name without
        // a dot gives the whole name; a name made only of dots splits to an empty array and gives
        // "".
        if (fileExtension == null) {
            String[] result = getFileNameWithExt().split("\\.");
            if (result.length > 0) {
                fileExtension = result[result.length - 1];
            } else {
                fileExtension = "";
            }
        }
        return fileExtension;
    }

    private List<String> getUrlSplits() {
        if (urlSplits == null) {
            // File.separator is used as a regular expression, and split drops trailing empty
            // pieces, so "a/b/" ends in "b".
            urlSplits = Arrays.asList(url.split(File.separator));
        }
        return urlSplits;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only the raw url is compared; the cached derived fields play no part.
        if (!(obj instanceof InsFileUrl) || !Objects.equals(this.url, ((InsFileUrl) obj).url)) {
            return false;
        }
        return true;
    }

    public String getFileKey() {
        if (fileKey == null) {
            // 取出将 split 内容;
            String[] strings = getFileNameSplits();
            StringBuilder stringBuilder = new StringBuilder();
            // 除了 00，01，11，10等状态, 以及 VID，LRV替换得到的内容都参数过滤；
            for (String str : strings) {
                // A piece equal to one of the four status codes is dropped wherever it sits, and
                // "LRV" is replaced inside every remaining piece before the pieces are joined with
                // no separator; for example "LRV_A_01_002" gives "VIDA002".
                if (!"00".equals(str)
                        && !"01".equals(str)
                        && !"11".equals(str)
                        && !"10".equals(str)) {
                    stringBuilder.append(str.replace("LRV", "VID"));
                }
            }
            fileKey = stringBuilder.toString();
        }
        return fileKey;
    }

    /**
     * 不包括扩展名在内的文件名
     */
    public String getFileName() {
        if (fileName == null) {
            // Only the text before the first dot is kept, so "a.b.mp4" gives "a" and ".hidden"
            // gives "".
            String[] result = getFileNameWithExt().split("\\.");
            if (result.length > 0) {
                fileName = result[0];
            } else {
                fileName = getFileNameWithExt();
            }
        }
        return fileName;
    }

    /**
     * 先去掉扩展名, 然后按_拆分
     */
    public String[] getFileNameSplits() {
        if (fileNameSplits == null) {
            // Because it starts from getFileName, anything after the first dot is already gone.
            fileNameSplits = getFileName().split("_");
        }
        return fileNameSplits;
    }

    public String[] getFileNameSplitsWithExt() {
        if (fileNameSplitsWithExt == null) {
            // The extension stays on the last piece, so "A_B.insp" gives "A" and "B.insp".
            fileNameSplitsWithExt = getFileNameWithExt().split("_");
        }
        return fileNameSplitsWithExt;
    }

    public String getFileNameWithExt() {
        if (fileNameWithExt == null) {
            List<String> urlSplits = getUrlSplits();
            // getUrlSplits never returns null; a path made only of separators gives an empty list
            // and so an empty name.
            if (urlSplits == null || urlSplits.isEmpty()) {
                fileNameWithExt = "";
            } else {
                fileNameWithExt = urlSplits.get(urlSplits.size() - 1);
            }
        }
        return fileNameWithExt;
    }

    public Integer getSplit3Value() {
        if (value == null) {
            String[] strings = getFileNameSplits();
            String value1 = "";
            // The fourth underscore piece is read; for "A_B_C_01_D" it is "01", giving 3, while
            // "11", any other text or fewer than four pieces give 0.
            if (strings.length >= 4) {
                value1 = strings[3];
            }
            switch (value1) {
                case "00":
                    this.value = 4;
                    break;
                case "01":
                    this.value = 3;
                    break;
                case "10":
                    this.value = 2;
                    break;
                default:
                    this.value = 0;
                    break;
            }
        }
        return value;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, keeping the two consistent.
        return url.hashCode();
    }

    public Boolean isDng() {
        if (isDng == null) {
            isDng = "dng".equalsIgnoreCase(getFileExtension());
        }
        return isDng;
    }

    public Boolean isImg() {
        if (isImg == null) {
            // Built from the jpg and insp flags only, so a dng file is not counted as an image.
            isImg = isInsp() || isJpg();
        }
        return isImg;
    }

    public Boolean isInsData() {
        if (isInsData == null) {
            isInsData = "insdata".equalsIgnoreCase(getFileExtension());
        }
        return isInsData;
    }

    public Boolean isInsp() {
        if (isInsp == null) {
            isInsp = "insp".equalsIgnoreCase(getFileExtension());
        }
        return isInsp;
    }

    public Boolean isInsv() {
        if (isInsv == null) {
            // An lrv extension also counts here, so isVideo is true for lrv files as well.
            isInsv = "insv".equalsIgnoreCase(getFileExtension())
                    || "lrv".equalsIgnoreCase(getFileExtension());
        }
        return isInsv;
    }

    public Boolean isJpg() {
        if (isJpg == null) {
            isJpg = "jpg".equalsIgnoreCase(getFileExtension())
                    || "jpeg".equalsIgnoreCase(getFileExtension());
        }
        return isJpg;
    }

    public Boolean isLrvVideo() {
        if (isLrvVideo == null) {
            // The prefixes are matched case-sensitively, the extension case-insensitively.
            isLrvVideo = getFileNameWithExt().startsWith("LRV")
                    || getFileNameWithExt().startsWith("PRO_LRV")
                    || "lrv".equalsIgnoreCase(getFileExtension());
        }
        return isLrvVideo;
    }

    public Boolean isMainVideo() {
        if (isMainVideo == null) {
            // Only the name prefix is checked, whatever the extension.
            isMainVideo = getFileNameWithExt().startsWith("VID")
                    || getFileNameWithExt().startsWith("PRO_VID");
        }
        return isMainVideo;
    }

    public Boolean isMp4() {
        if (isMp4 == null) {
            isMp4 = "mp4".equalsIgnoreCase(getFileExtension());
        }
        return isMp4;
    }

    public Boolean isValidate() {
        if (isValidate == null) {
            // Rejects an empty name and any name starting with a dot, such as ".hidden".
            isValidate = !getFileNameWithExt().isEmpty() && !getFileNameWithExt().startsWith(".");
        }
        return isValidate;
    }

    public Boolean isVideo() {
        if (isVideo == null) {
            isVideo = isInsv() || isMp4();
        }
        return isVideo;
    }

}
