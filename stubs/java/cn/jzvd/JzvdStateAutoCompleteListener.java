package cn.jzvd;

/**
 * Stand-in for the customised Jzvd fork's playback listener: playback started, buffering started,
 * playback reached the end.
 */
public interface JzvdStateAutoCompleteListener {

    void OnStateAutoComplete();

    void OnStartAutoComplete();

    void OnBufferStartComplete();
}
