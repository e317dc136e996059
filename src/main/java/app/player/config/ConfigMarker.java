package app.player.config;

// 配置接口标识.
public interface ConfigMarker {
}
