/*
 * Holds one pano of a work's krpano xml, read as JSON, in three nested beans. These are the
 * starting view, the weather effect and the sun's position. Every value is kept as the text that
 * was read. Only the view and its fields have setters, so the view is the only part that can be
 * changed after reading.
 */
package com.pelvitec.two.zero.yun.page.follow.bean;

/**
 * One pano of a work's krpano xml ("krpano/config/panos/pano", read as JSON): the starting view,
 * the weather effect and the sun, as the card and video share animation replays them.
 */
public class PanoAnimationXmlBean {
    private ViewBean view;
    private WeatherBean weather;
    private SunBean sun;

    public ViewBean getView() {
        return view;
    }

    public void setView(ViewBean view) {
        this.view = view;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public SunBean getSun() {
        return sun;
    }

    /**
     * krpano view values: fov is the field of view, and hlookat and vlookat are the horizontal and
     * vertical look directions, all kept as strings.
     */
    public static class ViewBean {
        private String fov;
        private String hlookat;
        private String vlookat;

        public String getFov() {
            return fov;
        }

        public void setFov(String fov) {
            this.fov = fov;
        }

        public String getHlookat() {
            return hlookat;
        }

        public void setHlookat(String hlookat) {
            this.hlookat = hlookat;
        }

        public String getVlookat() {
            return vlookat;
        }

        public void setVlookat(String vlookat) {
            this.vlookat = vlookat;
        }
    }

    /**
     * The weather effect's size, id and url, read as strings; there are no setters, so it is
     * read-only once parsed.
     */
    public static class WeatherBean {
        private String size;
        private String id;
        private String url;

        public String getSize() {
            return size;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * ath and atv are krpano's horizontal and vertical spherical coordinates, which place the sun
     * in the pano.
     */
    public static class SunBean {
        private String ath;
        private String atv;

        public String getAth() {
            return ath;
        }

        public String getAtv() {
            return atv;
        }
    }
}
