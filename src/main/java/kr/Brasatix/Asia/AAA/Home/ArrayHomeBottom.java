package kr.Brasatix.Asia.AAA.Home;

/**
 * 홈 하단 TV 캐스트 영상 한 개의 정보 (FragmentHomeBottom 에서 사용).
 */
public class ArrayHomeBottom {
    public String STR_Title = null;
    public String STR_Author = null;
    public String STR_Thumbnail = null;
    public String STR_VideoUrl = null;
    public String STR_PlayTime = null;              // mm:ss 로 변환된 재생 시간

    public ArrayHomeBottom(String STR_Title, String STR_Author, String STR_Thumbnail, String STR_VideoUrl, String STR_PlayTime){
        this.STR_Title = STR_Title;
        this.STR_Author = STR_Author;
        this.STR_Thumbnail = STR_Thumbnail;
        this.STR_VideoUrl = STR_VideoUrl;
        this.STR_PlayTime = STR_PlayTime;
    }
}
