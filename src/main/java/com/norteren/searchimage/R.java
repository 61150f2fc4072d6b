package com.norteren.searchimage;

public final class R {}
