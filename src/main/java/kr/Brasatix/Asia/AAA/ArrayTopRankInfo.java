/*
 * Holds one past-season winner for the home rolling banner. The constructor copies each argument
 * into the public field of the same name, so every default below is overwritten.
 */
package kr.Brasatix.Asia.AAA;

/**
 *	지난 시즌 수상자 정보 (홈 롤링 배너에서 사용)
 */
public class ArrayTopRankInfo
{
	public int INT_CandidateID = 0;
	public String STR_AwardType = null;
	public String STR_Name = null;
	public String STR_Title = null;
	public String STR_Rolling_Title = null;
	public String STR_Rolling_SubTitle = null;

	public ArrayTopRankInfo(int INT_CandidateID, String STR_AwardType, String STR_Name, String STR_Title, String STR_Rolling_Title, String STR_Rolling_SubTitle)
	{
		this.INT_CandidateID = INT_CandidateID;
		this.STR_AwardType = STR_AwardType;
		this.STR_Name = STR_Name;
		this.STR_Title = STR_Title;
		this.STR_Rolling_Title = STR_Rolling_Title;
		this.STR_Rolling_SubTitle = STR_Rolling_SubTitle;
	}
}
