package com.jalvinor.pack.playerlib

/**
 * 描述：全景播放器监听，只需重写关心的回调
 */
interface PanoListener : IPanoListener
