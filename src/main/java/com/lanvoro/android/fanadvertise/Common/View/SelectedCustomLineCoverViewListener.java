package com.lanvoro.android.fanadvertise.Common.View;

/**
 * Host callback for taps on a SelectedCustomLineCoverView ad image.
 */
public interface SelectedCustomLineCoverViewListener {
    // 라인 광고를 선택 했을 경우
    void doClick();
}
