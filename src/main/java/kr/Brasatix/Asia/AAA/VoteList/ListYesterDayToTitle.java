package kr.Brasatix.Asia.AAA.VoteList;

/**
 * MainActivity 의 Title 목록 항목. 아직 담는 값이 없는 빈 홀더.
 */
public class ListYesterDayToTitle {
}
