/*
 * Seeds the lesson table inside one SQLite transaction, choosing one of two fixed sets of calls
 * according to whether AccessChecker reports the content as unlocked. When it does, 208
 * insertLesson calls run for indices 1 to 208, each with a localized title and a page URL that
 * buildLessonUrl builds from the index and the repository's language code. Otherwise 172
 * insertLessonWithDefaults calls run with a localized title and summary, and this class supplies
 * no URL. The only state is the eager singleton; callers pass in the Context and an open database,
 * and the batch is committed only if every step returns normally.
 */
package lesson;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.data.ChineseRepository;
import res.StringRes;
import app.tutorial.AccessChecker;

/**
 * Holds no field besides instance, so each call works only on the Context and database passed in.
 * The private constructor makes instance the single object, and it is created eagerly when the
 * class is initialised. Both methods rely on objects reached through static fields
 * (ChineseRepository, AccessChecker and LessonTable), so what populateLessons writes depends on
 * their state at call time, not on anything stored here.
 */
public final class LessonSeeder {

	/**
	 * 构造函数
	 */
	private LessonSeeder() {
	}
	/**
	 * 单例实例
	 */
	public static final LessonSeeder instance = new LessonSeeder();

    // Builds the URL for a lesson HTML file
	private String buildLessonUrl(Context ctx, int index) {
        // Fetches the code anew on every call instead of caching it, so the unlocked path asks the
        // repository 208 times within one transaction, and each URL uses whatever the repository
        // returns at that moment. The Context is forwarded unchanged, and getInstance is looked up
        // through the companion on each call.
        String variant = ChineseRepository.companion.getInstance().getLanguageCode(ctx);
        return "file:///android_asset/lessons/course_" + index + "_" + variant + ".html";
    }

    // Populates all lessons into the database
    public final void populateLessons(Context ctx, SQLiteDatabase db) {
        // Opened before the try on purpose: if beginTransaction itself throws, the finally block
        // never calls endTransaction on a transaction that was never started. Putting every row in
        // one transaction means the table receives either the whole set from one branch or none of
        // it, and SQLite also avoids a separate commit for each insert.
        db.beginTransaction();
		// Every step that can fail runs inside this try: the access check, each getString lookup
		// (which throws Resources.NotFoundException for an unknown id), each URL build and each
		// insert. Any exception skips setTransactionSuccessful at the end, so endTransaction in
		// the finally block rolls the whole batch back, and the exception still reaches the
		// caller.
		try {
		// Read only once, so the branch stays fixed for the whole batch even if the access state
		// changes while rows are being written. Nothing in this method looks at the choice again
		// later or reacts to a change of access after seeding.
		boolean isFull = AccessChecker.INSTANCE.isUnlocked();
		// Kept in a local so that both branches use the same LessonTable object. The unlocked
		// branch calls insertLesson on it directly, while the other branch passes it as the first
		// argument of the static insertLessonWithDefaults, which takes its target table
		// explicitly.
		LessonTable table = LessonTable.instance;
		// Picks between two separate sets of calls. The true branch makes 208 insertLesson calls,
		// indices 1 to 208, each with a course title, an empty second text and a page URL. The
		// false branch makes 172 insertLessonWithDefaults calls using separate title and summary
		// resources. It passes null where the URL goes and never calls buildLessonUrl, so the
		// language code is not read on that path.
		if (isFull){
			// Unlocked: every course links to its bundled HTML page
			table.insertLesson(db, ctx.getString(StringRes.course_title_1), "", 1, 0, 1, 1001, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 1));
			// After db, each call passes: the title, an empty string, the index, five integer
			// codes, a token string or null, four nulls, the constant 1 and the URL. The index
			// always equals both the course_title resource number and the number handed to
			// buildLessonUrl, which keeps a row's title and page paired; when adding a row, keep
			// all three in step. The comments below call the five codes first to fifth, in that
			// order.
			table.insertLesson(db, ctx.getString(StringRes.course_title_2), "", 2, 0, 1, 1005, 1, 21, "|\u62fc\u97f3|", null, null, null, null,
					1, buildLessonUrl(ctx, 2));
			// Rows 1 to 9 have 0 as the first code. From row 10 through row 195 it is 1. The
			// second code is 1 for every row from 1 to 46. Within that run the third code rises
			// with the index, from 1001 at row 1 to 1059 at row 46, and gaps such as 1002 to 1004
			// are filled by rows added near the end of this branch.
			table.insertLesson(db, ctx.getString(StringRes.course_title_3), "", 3, 0, 1, 1006, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 3));
			// The token string always starts and ends with a pipe and has a pipe between entries,
			// so each entry is fenced on both sides. That gives n entries and n + 1 pipes: row 2
			// has one entry between two pipes, and the list below has 20 entries and 21 pipes.
			// Because of the fencing, a search for a pipe-wrapped entry matches only a whole
			// entry, never part of a longer one. Java turns each backslash escape into a single
			// character when the source is compiled, so the stored text holds characters, not
			// escape sequences.
			table.insertLesson(db, ctx.getString(StringRes.course_title_4), "", 4, 0, 1, 1010, 1, 21,
					"|\u4e0d\u5ba2\u6c14|\u4f60\u597d|\u53ef\u4ee5|\u5c0f\u59d0|\u53e3\u8bed|\u8bed\u6cd5|\u6cd5\u8bed|\u8ba8\u597d|\u4e86\u89e3|\u53cb\u597d|\u96e8\u4f1e|\u624b\u8868|\u4e00\u5f20|\u4e00\u6761|\u4e00\u79cd|\u4e00\u5b9a|\u4e00\u5757|\u4e0d\u4f1a|\u4e0d\u662f|\u4e0d\u770b|",
					null, null, null, null, 1, buildLessonUrl(ctx, 4));
			// Rows 1, 3 and 5 to 9 pass null instead of a token string, as do rows 201 to 205;
			// every other row in this branch has one. Across all 208 calls the four nulls after
			// that slot and the 1 that follows never change. Only the title, the index, the codes,
			// the token string and the URL tell the rows apart.
			table.insertLesson(db, ctx.getString(StringRes.course_title_5), "", 5, 0, 1, 1011, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 5));
			table.insertLesson(db, ctx.getString(StringRes.course_title_6), "", 6, 0, 1, 1012, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 6));
			table.insertLesson(db, ctx.getString(StringRes.course_title_7), "", 7, 0, 1, 1013, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 7));
			table.insertLesson(db, ctx.getString(StringRes.course_title_8), "", 8, 0, 1, 1016, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 8));
			table.insertLesson(db, ctx.getString(StringRes.course_title_9), "", 9, 0, 1, 1017, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 9));
			// Row 10 is the first whose first code is 1 rather than 0, and that value then holds
			// through row 195. Its fourth code is still 1, which makes it the last row of the
			// opening block in the repeating 1, 2, 0 pattern described at row 11.
			table.insertLesson(db, ctx.getString(StringRes.course_title_10), "", 10, 1, 1, 1018, 1, 21, "|\u4e0d|", null, null, null, null, 1,
					buildLessonUrl(ctx, 10));
			// From here on, the fourth code follows a fixed order inside each second-code group: 1
			// for the first rows, then 2, then 0 up to the group's end. In group 1 this gives 1
			// for rows 1 to 10, 2 for rows 11 to 24 and 0 for rows 25 to 46. The same three-step
			// order recurs in every later group, with the block limits given at each switch below.
			// Row 11 also moves the third code from 1018 to 1023.
			table.insertLesson(db, ctx.getString(StringRes.course_title_11), "", 11, 1, 1, 1023, 2, 21, "|\u6ca1\u6709|\u6ca1|", null, null,
					null, null, 1, buildLessonUrl(ctx, 11));
			// Rows 12 and 13 pass identical token strings. Nothing here requires token strings to
			// be unique: rows 107 to 111 and row 113 later share one as well.
			table.insertLesson(db, ctx.getString(StringRes.course_title_12), "", 12, 1, 1, 1025, 2, 21, "|\u672c|\u4e2a|\u5757|", null, null,
					null, null, 1, buildLessonUrl(ctx, 12));
			table.insertLesson(db, ctx.getString(StringRes.course_title_13), "", 13, 1, 1, 1026, 2, 21, "|\u672c|\u4e2a|\u5757|", null, null,
					null, null, 1, buildLessonUrl(ctx, 13));
			table.insertLesson(db, ctx.getString(StringRes.course_title_14), "", 14, 1, 1, 1027, 2, 21,
					"|\u53f7|\u5e74|\u6708|\u661f\u671f|\u4eca\u5929|", null, null, null, null, 1, buildLessonUrl(ctx, 14));
			table.insertLesson(db, ctx.getString(StringRes.course_title_15), "", 15, 1, 1, 1028, 2, 21,
					"|\u53f7|\u5e74|\u6708|\u661f\u671f|\u51e0|\u4eca\u5929|", null, null, null, null, 1,
					buildLessonUrl(ctx, 15));
			// Every group-1 row, including the later rows 196 to 199 and 201 to 208, has 21 as its
			// fifth code. Groups 2, 3 and 4 use 22, 23 and 24, and group 5 uses 0. For the first
			// four groups the fifth code therefore equals 20 plus the second code; for example,
			// row 89 in group 3 gets 20 + 3 = 23.
			table.insertLesson(db, ctx.getString(StringRes.course_title_16), "", 16, 1, 1, 1029, 2, 21, "|\u70b9|\u4e0a\u5348|\u4e0b\u5348|",
					null, null, null, null, 1, buildLessonUrl(ctx, 16));
			table.insertLesson(db, ctx.getString(StringRes.course_title_17), "", 17, 1, 1, 1030, 2, 21,
					"|\u51e0|\u70b9|\u73b0\u5728|\u8bf7|\u4ec0\u4e48|\u65f6\u5019|", null, null, null, null, 1,
					buildLessonUrl(ctx, 17));
			table.insertLesson(db, ctx.getString(StringRes.course_title_18), "", 18, 1, 1, 1031, 2, 21,
					"|\u51e0|\u70b9|\u73b0\u5728|\u4ec0\u4e48|\u65f6\u5019|\u5f00|", null, null, null, null, 1,
					buildLessonUrl(ctx, 18));
			table.insertLesson(db, ctx.getString(StringRes.course_title_19), "", 19, 1, 1, 1032, 2, 21,
					"|\u96f6|\u3007|\u4e00|\u4e8c|\u4e09|\u56db|\u4e94|\u516d|\u4e03|\u516b|\u4e5d|\u5341|\u767e|\u5343|\u4e07|",
					null, null, null, null, 1, buildLessonUrl(ctx, 19));
			table.insertLesson(db, ctx.getString(StringRes.course_title_20), "", 20, 1, 1, 1033, 2, 21, "|\u53f7|", null, null, null, null, 1,
					buildLessonUrl(ctx, 20));
			table.insertLesson(db, ctx.getString(StringRes.course_title_21), "", 21, 1, 1, 1034, 2, 21, "|\u4e0d|\u662f|\u5417|", null, null,
					null, null, 1, buildLessonUrl(ctx, 21));
			table.insertLesson(db, ctx.getString(StringRes.course_title_22), "", 22, 1, 1, 1035, 2, 21,
					"|\u6211|\u4f60|\u60a8|\u4ed6|\u5979|\u5b83|\u6211\u4eec|\u4f60\u4eec|\u4ed6\u4eec|\u5979\u4eec|\u5b83\u4eec|",
					null, null, null, null, 1, buildLessonUrl(ctx, 22));
			table.insertLesson(db, ctx.getString(StringRes.course_title_23), "", 23, 1, 1, 1036, 2, 21,
					"|\u7684|\u6211|\u4f60|\u60a8|\u4ed6|\u5979|\u5b83|\u6211\u4eec|\u4f60\u4eec|\u4ed6\u4eec|\u5979\u4eec|\u5b83\u4eec|",
					null, null, null, null, 1, buildLessonUrl(ctx, 23));
			table.insertLesson(db, ctx.getString(StringRes.course_title_24), "", 24, 1, 1, 1037, 2, 21, "|\u4f1a|", null, null, null, null, 1,
					buildLessonUrl(ctx, 24));
			// Row 25 starts group 1's block of fourth code 0, which runs to row 46. The third code
			// keeps counting up by one per row, from 1038 here to 1059 at row 46 (25 + 21 = 46 and
			// 1038 + 21 = 1059).
			table.insertLesson(db, ctx.getString(StringRes.course_title_25), "", 25, 1, 1, 1038, 0, 21, "|\u4e86|", null, null, null, null, 1,
					buildLessonUrl(ctx, 25));
			table.insertLesson(db, ctx.getString(StringRes.course_title_26), "", 26, 1, 1, 1039, 0, 21, "|\u4e86|", null, null, null, null, 1,
					buildLessonUrl(ctx, 26));
			table.insertLesson(db, ctx.getString(StringRes.course_title_27), "", 27, 1, 1, 1040, 0, 21, "|\u5f88|\u4e0d|\u662f|", null, null,
					null, null, 1, buildLessonUrl(ctx, 27));
			table.insertLesson(db, ctx.getString(StringRes.course_title_28), "", 28, 1, 1, 1041, 0, 21,
					"|\u592a|\u4e86|\u4e0d|\u4f1a|\u80fd|\u559c\u6b22|\u60f3|\u7231|", null, null, null, null, 1,
					buildLessonUrl(ctx, 28));
			table.insertLesson(db, ctx.getString(StringRes.course_title_29), "", 29, 1, 1, 1042, 0, 21, "|\u5c81|\u4eca\u5929|", null, null,
					null, null, 1, buildLessonUrl(ctx, 29));
			table.insertLesson(db, ctx.getString(StringRes.course_title_30), "", 30, 1, 1, 1043, 0, 21, "|\u5f88|\u597d|\u592a|", null, null,
					null, null, 1, buildLessonUrl(ctx, 30));
			table.insertLesson(db, ctx.getString(StringRes.course_title_31), "", 31, 1, 1, 1044, 0, 21,
					"|\u5582|\u8bf7|\u95ee|\u5417|\u5462|", null, null, null, null, 1, buildLessonUrl(ctx, 31));
			table.insertLesson(db, ctx.getString(StringRes.course_title_32), "", 32, 1, 1, 1045, 0, 21, "|\u5728|\u5462|\u6ca1|", null, null,
					null, null, 1, buildLessonUrl(ctx, 32));
			table.insertLesson(db, ctx.getString(StringRes.course_title_33), "", 33, 1, 1, 1046, 0, 21, "|\u90fd|\u4e0d|\u6ca1|", null, null,
					null, null, 1, buildLessonUrl(ctx, 33));
			table.insertLesson(db, ctx.getString(StringRes.course_title_34), "", 34, 1, 1, 1047, 0, 21, "|\u662f|\u7684|\u4e0d|", null, null,
					null, null, 1, buildLessonUrl(ctx, 34));
			table.insertLesson(db, ctx.getString(StringRes.course_title_35), "", 35, 1, 1, 1048, 0, 21,
					"|\u8fd9|\u8fd9\u91cc|\u8fd9\u513f|\u90a3|\u90a3\u91cc|\u54ea\u513f|", null, null, null, null, 1,
					buildLessonUrl(ctx, 35));
			// Titles are looked up through getString on the Context's current resources. Each
			// stored title is therefore the text for the locale active at seeding time, and
			// nothing here rewrites it afterwards.
			table.insertLesson(db, ctx.getString(StringRes.course_title_36), "", 36, 1, 1, 1049, 0, 21, "|\u4ec0\u4e48|", null, null, null,
					null, 1, buildLessonUrl(ctx, 36));
			table.insertLesson(db, ctx.getString(StringRes.course_title_37), "", 37, 1, 1, 1050, 0, 21, "|\u5417|", null, null, null, null, 1,
					buildLessonUrl(ctx, 37));
			table.insertLesson(db, ctx.getString(StringRes.course_title_38), "", 38, 1, 1, 1051, 0, 21, "|\u54ea|\u4e2a|", null, null, null,
					null, 1, buildLessonUrl(ctx, 38));
			table.insertLesson(db, ctx.getString(StringRes.course_title_39), "", 39, 1, 1, 1052, 0, 21, "|\u54ea\u513f|\u54ea\u91cc|", null,
					null, null, null, 1, buildLessonUrl(ctx, 39));
			table.insertLesson(db, ctx.getString(StringRes.course_title_40), "", 40, 1, 1, 1053, 0, 21, "|\u5462|", null, null, null, null, 1,
					buildLessonUrl(ctx, 40));
			table.insertLesson(db, ctx.getString(StringRes.course_title_41), "", 41, 1, 1, 1054, 0, 21, "|\u8c01|\u662f|", null, null, null,
					null, 1, buildLessonUrl(ctx, 41));
			table.insertLesson(db, ctx.getString(StringRes.course_title_42), "", 42, 1, 1, 1055, 0, 21, "|\u51e0|\u4e2a|", null, null, null,
					null, 1, buildLessonUrl(ctx, 42));
			table.insertLesson(db, ctx.getString(StringRes.course_title_43), "", 43, 1, 1, 1056, 0, 21, "|\u591a\u5927|\u591a|\u5927|\u4e86|",
					null, null, null, null, 1, buildLessonUrl(ctx, 43));
			table.insertLesson(db, ctx.getString(StringRes.course_title_44), "", 44, 1, 1, 1057, 0, 21, "|\u591a\u5c11|\u4e2a|", null, null,
					null, null, 1, buildLessonUrl(ctx, 44));
			table.insertLesson(db, ctx.getString(StringRes.course_title_45), "", 45, 1, 1, 1058, 0, 21, "|\u600e\u4e48|", null, null, null,
					null, 1, buildLessonUrl(ctx, 45));
			table.insertLesson(db, ctx.getString(StringRes.course_title_46), "", 46, 1, 1, 1059, 0, 21,
					"|\u600e\u4e48\u6837|\u4f60|\u89c9\u5f97|", null, null, null, null, 1, buildLessonUrl(ctx, 46));
			// Row 47 opens group 2: the second code becomes 2, the third code restarts at 2001,
			// the fifth code becomes 22, and the fourth code returns to 1. Within a group, the
			// third code is the second code times 1000 plus the row's position in the group. So
			// row 47 gets 2 × 1000 + 1 = 2001, and row 88, the 42nd row of group 2, gets 2042.
			table.insertLesson(db, ctx.getString(StringRes.course_title_47), "", 47, 1, 2, 2001, 1, 22, "|\u70b9|\u5dee|\u8fc7|\u5206|", null,
					null, null, null, 1, buildLessonUrl(ctx, 47));
			table.insertLesson(db, ctx.getString(StringRes.course_title_48), "", 48, 1, 2, 2002, 1, 22, "|\u523b|\u534a|\u70b9|\u5dee|", null,
					null, null, null, 1, buildLessonUrl(ctx, 48));
			table.insertLesson(db, ctx.getString(StringRes.course_title_49), "", 49, 1, 2, 2003, 1, 22, "|\u5427|", null, null, null, null, 1,
					buildLessonUrl(ctx, 49));
			table.insertLesson(db, ctx.getString(StringRes.course_title_50), "", 50, 1, 2, 2004, 1, 22, "|\u8981|\u60f3|", null, null, null,
					null, 1, buildLessonUrl(ctx, 50));
			table.insertLesson(db, ctx.getString(StringRes.course_title_51), "", 51, 1, 2, 2005, 1, 22,
					"|\u6700|\u559c\u6b22|\u7231|\u8ba8\u538c|\u70e6|", null, null, null, null, 1, buildLessonUrl(ctx, 51));
			table.insertLesson(db, ctx.getString(StringRes.course_title_52), "", 52, 1, 2, 2006, 1, 22,
					"|\u51e0|\u4e2a|\u4ef6|\u6761|\u5341|", null, null, null, null, 1, buildLessonUrl(ctx, 52));
			table.insertLesson(db, ctx.getString(StringRes.course_title_53), "", 53, 1, 2, 2007, 1, 22, "|\u591a|\u5341|", null, null, null,
					null, 1, buildLessonUrl(ctx, 53));
			table.insertLesson(db, ctx.getString(StringRes.course_title_54), "", 54, 1, 2, 2008, 1, 22, "|\u662f\u4e0d\u662f|\u662f|\u4e0d|",
					null, null, null, null, 1, buildLessonUrl(ctx, 54));
			table.insertLesson(db, ctx.getString(StringRes.course_title_55), "", 55, 1, 2, 2009, 1, 22,
					"|\u6bcf|\u4e2a|\u5929|\u5e74|\u5468|\u6b21|", null, null, null, null, 1, buildLessonUrl(ctx, 55));
			table.insertLesson(db, ctx.getString(StringRes.course_title_56), "", 56, 1, 2, 2010, 1, 22,
					"|\u591a|\u9ad8|\u70ed|\u957f|\u51b7|", null, null, null, null, 1, buildLessonUrl(ctx, 56));
			table.insertLesson(db, ctx.getString(StringRes.course_title_57), "", 57, 1, 2, 2011, 1, 22, "|\u771f|", null, null, null, null, 1,
					buildLessonUrl(ctx, 57));
			// Row 58 switches group 2's fourth code to 2, after the block of 1 that covers rows 47
			// to 57. The block of 2 runs through row 67.
			table.insertLesson(db, ctx.getString(StringRes.course_title_58), "", 58, 1, 2, 2012, 2, 22,
					"|\u7684\u65f6\u5019|\u7684|\u65f6\u5019|", null, null, null, null, 1, buildLessonUrl(ctx, 58));
			table.insertLesson(db, ctx.getString(StringRes.course_title_59), "", 59, 1, 2, 2013, 2, 22, "|\u5df2\u7ecf|\u4e86|", null, null,
					null, null, 1, buildLessonUrl(ctx, 59));
			table.insertLesson(db, ctx.getString(StringRes.course_title_60), "", 60, 1, 2, 2014, 2, 22, "|\u90fd|\u4e86|", null, null, null,
					null, 1, buildLessonUrl(ctx, 60));
			table.insertLesson(db, ctx.getString(StringRes.course_title_61), "", 61, 1, 2, 2015, 2, 22, "|\u5c31|\u5427|", null, null, null,
					null, 1, buildLessonUrl(ctx, 61));
			table.insertLesson(db, ctx.getString(StringRes.course_title_62), "", 62, 1, 2, 2016, 2, 22,
					"|\u8fd8|\u597d|\u53ef\u4ee5|\u884c|\u4e0d\u9519|", null, null, null, null, 1, buildLessonUrl(ctx, 62));
			table.insertLesson(db, ctx.getString(StringRes.course_title_63), "", 63, 1, 2, 2017, 2, 22,
					"|\u8fd8\u5728|\u8fd8|\u5728|\u8fd8\u6ca1|\u6ca1|", null, null, null, null, 1, buildLessonUrl(ctx, 63));
			table.insertLesson(db, ctx.getString(StringRes.course_title_64), "", 64, 1, 2, 2018, 2, 22, "|\u5c31|", null, null, null, null, 1,
					buildLessonUrl(ctx, 64));
			table.insertLesson(db, ctx.getString(StringRes.course_title_65), "", 65, 1, 2, 2019, 2, 22,
					"|\u6709\u70b9\u513f|\u6709\u70b9|\u6709|\u70b9|", null, null, null, null, 1, buildLessonUrl(ctx, 65));
			table.insertLesson(db, ctx.getString(StringRes.course_title_66), "", 66, 1, 2, 2020, 2, 22, "|\u600e\u4e48|", null, null, null,
					null, 1, buildLessonUrl(ctx, 66));
			table.insertLesson(db, ctx.getString(StringRes.course_title_67), "", 67, 1, 2, 2021, 2, 22, "|\u90fd|", null, null, null, null, 1,
					buildLessonUrl(ctx, 67));
			// Row 68 starts group 2's block of fourth code 0, which runs to the group's last row,
			// 88, with third code 2042.
			table.insertLesson(db, ctx.getString(StringRes.course_title_68), "", 68, 1, 2, 2022, 0, 22, "|\u56e0\u4e3a|\u6240\u4ee5|", null,
					null, null, null, 1, buildLessonUrl(ctx, 68));
			table.insertLesson(db, ctx.getString(StringRes.course_title_69), "", 69, 1, 2, 2023, 0, 22, "|\u79bb|", null, null, null, null, 1,
					buildLessonUrl(ctx, 69));
			table.insertLesson(db, ctx.getString(StringRes.course_title_70), "", 70, 1, 2, 2024, 0, 22, "|\u5462|", null, null, null, null, 1,
					buildLessonUrl(ctx, 70));
			table.insertLesson(db, ctx.getString(StringRes.course_title_71), "", 71, 1, 2, 2025, 0, 22, "|\u597d\u5417|\u597d|\u5417|", null,
					null, null, null, 1, buildLessonUrl(ctx, 71));
			table.insertLesson(db, ctx.getString(StringRes.course_title_72), "", 72, 1, 2, 2026, 0, 22, "|\u518d|", null, null, null, null, 1,
					buildLessonUrl(ctx, 72));
			table.insertLesson(db, ctx.getString(StringRes.course_title_73), "", 73, 1, 2, 2027, 0, 22, "|\u8bf7|\u8ba9|\u53eb|", null, null,
					null, null, 1, buildLessonUrl(ctx, 73));
			// Long token strings are wrapped across source lines only for layout; the pipes inside
			// the literal, not the line breaks, separate entries. No existing entry has spaces
			// around its pipes, so each entry reads as pipe, text, pipe with no padding.
			table.insertLesson(db, ctx.getString(StringRes.course_title_74), "", 74, 1, 2, 2028, 0, 22,
					"|\u8bf4|\u7b49|\u770b|\u7b11|\u51c6\u5907|\u6253\u542c|\u5546\u91cf|", null, null, null, null, 1,
					buildLessonUrl(ctx, 74));
			table.insertLesson(db, ctx.getString(StringRes.course_title_75), "", 75, 1, 2, 2029, 0, 22, "|\u4e00\u4e0b|\u4e0b|", null, null,
					null, null, 1, buildLessonUrl(ctx, 75));
			table.insertLesson(db, ctx.getString(StringRes.course_title_76), "", 76, 1, 2, 2030, 0, 22, "|\u4ece|\u5230|", null, null, null,
					null, 1, buildLessonUrl(ctx, 76));
			table.insertLesson(db, ctx.getString(StringRes.course_title_77), "", 77, 1, 2, 2031, 0, 22, "|\u7b2c|", null, null, null, null, 1,
					buildLessonUrl(ctx, 77));
			table.insertLesson(db, ctx.getString(StringRes.course_title_78), "", 78, 1, 2, 2032, 0, 22,
					"|\u4e0d\u8981|\u4e0d|\u8981|\u4e86|\u522b|", null, null, null, null, 1, buildLessonUrl(ctx, 78));
			table.insertLesson(db, ctx.getString(StringRes.course_title_79), "", 79, 1, 2, 2033, 0, 22, "|\u5bf9|", null, null, null, null, 1,
					buildLessonUrl(ctx, 79));
			table.insertLesson(db, ctx.getString(StringRes.course_title_80), "", 80, 1, 2, 2034, 0, 22,
					"|\u6bd4|\u6ca1\u6709|\u4e00\u70b9\u513f|\u4e00\u70b9|\u70b9|\u4e9b|\u591a|\u5f88\u591a|\u5f97\u591a|",
					null, null, null, null, 1, buildLessonUrl(ctx, 80));
			table.insertLesson(db, ctx.getString(StringRes.course_title_81), "", 81, 1, 2, 2035, 0, 22, "|\u53ef\u80fd|", null, null, null,
					null, 1, buildLessonUrl(ctx, 81));
			table.insertLesson(db, ctx.getString(StringRes.course_title_82), "", 82, 1, 2, 2036, 0, 22, "|\u7740|\u6ca1|\u6ca1\u6709|", null,
					null, null, null, 1, buildLessonUrl(ctx, 82));
			table.insertLesson(db, ctx.getString(StringRes.course_title_83), "", 83, 1, 2, 2037, 0, 22, "|\u4e0d\u662f|\u662f|\u5417|", null,
					null, null, null, 1, buildLessonUrl(ctx, 83));
			table.insertLesson(db, ctx.getString(StringRes.course_title_84), "", 84, 1, 2, 2038, 0, 22,
					"|\u5f80|\u5230|\u53f3|\u5de6|\u8d70|", null, null, null, null, 1, buildLessonUrl(ctx, 84));
			table.insertLesson(db, ctx.getString(StringRes.course_title_85), "", 85, 1, 2, 2039, 0, 22, "|\u867d\u7136|\u4f46\u662f|", null,
					null, null, null, 1, buildLessonUrl(ctx, 85));
			table.insertLesson(db, ctx.getString(StringRes.course_title_86), "", 86, 1, 2, 2040, 0, 22, "|\u8fc7|\u6ca1|\u6ca1\u6709|", null,
					null, null, null, 1, buildLessonUrl(ctx, 86));
			table.insertLesson(db, ctx.getString(StringRes.course_title_87), "", 87, 1, 2, 2041, 0, 22, "|\u6b21|\u4e24|\u8fc7|", null, null,
					null, null, 1, buildLessonUrl(ctx, 87));
			table.insertLesson(db, ctx.getString(StringRes.course_title_88), "", 88, 1, 2, 2042, 0, 22,
					"|\u8981|\u5feb|\u5feb\u8981|\u5c31\u8981|\u4e86|", null, null, null, null, 1, buildLessonUrl(ctx, 88));
			// Row 89 opens group 3 with second code 3, third code 3001 and fifth code 23. Rows 89
			// to 124 make 36 rows, ending at third code 3036. The group's block of fourth code 1
			// covers rows 89 to 98.
			table.insertLesson(db, ctx.getString(StringRes.course_title_89), "", 89, 1, 3, 3001, 1, 23, "|\u70b9|\u4e2d\u5348|\u534a|", null,
					null, null, null, 1, buildLessonUrl(ctx, 89));
			table.insertLesson(db, ctx.getString(StringRes.course_title_90), "", 90, 1, 3, 3002, 1, 23, "|\u524d|", null, null, null, null, 1,
					buildLessonUrl(ctx, 90));
			table.insertLesson(db, ctx.getString(StringRes.course_title_91), "", 91, 1, 3, 3003, 1, 23, "|\u597d|\u4e86|\u6ca1|", null, null,
					null, null, 1, buildLessonUrl(ctx, 91));
			table.insertLesson(db, ctx.getString(StringRes.course_title_92), "", 92, 1, 3, 3004, 1, 23, "|\u90a3|\u90a3\u4e48|\u6240\u4ee5|",
					null, null, null, null, 1, buildLessonUrl(ctx, 92));
			table.insertLesson(db, ctx.getString(StringRes.course_title_93), "", 93, 1, 3, 3005, 1, 23,
					"|\u6765|\u53bb|\u4e0a|\u4e0b|\u8fdb|\u51fa|\u56de|\u8fc7|\u8d77|\u4e70|\u5e26|\u642c|", null, null,
					null, null, 1, buildLessonUrl(ctx, 93));
			table.insertLesson(db, ctx.getString(StringRes.course_title_94), "", 94, 1, 3, 3006, 1, 23,
					"|\u51fa\u6765|\u4e0b\u6765|\u8d77\u6765|", null, null, null, null, 1, buildLessonUrl(ctx, 94));
			table.insertLesson(db, ctx.getString(StringRes.course_title_95), "", 95, 1, 3, 3007, 1, 23,
					"|\u4e0a\u53bb|\u770b|\u770b\u4e0a\u53bb|\u770b\u8d77\u6765|", null, null, null, null, 1,
					buildLessonUrl(ctx, 95));
			table.insertLesson(db, ctx.getString(StringRes.course_title_96), "", 96, 1, 3, 3008, 1, 23, "|\u8fd8\u662f|\u6216\u8005|", null,
					null, null, null, 1, buildLessonUrl(ctx, 96));
			table.insertLesson(db, ctx.getString(StringRes.course_title_97), "", 97, 1, 3, 3009, 1, 23, "|\u53c8|", null, null, null, null, 1,
					buildLessonUrl(ctx, 97));
			table.insertLesson(db, ctx.getString(StringRes.course_title_98), "", 98, 1, 3, 3010, 1, 23, "|\u8d8a\u6765\u8d8a|\u8d8a|\u6765|",
					null, null, null, null, 1, buildLessonUrl(ctx, 98));
			// Group 3's fourth code changes to 2 at row 99 and stays 2 through row 108.
			table.insertLesson(db, ctx.getString(StringRes.course_title_99), "", 99, 1, 3, 3011, 2, 23, "|\u5462|", null, null, null, null, 1,
					buildLessonUrl(ctx, 99));
			table.insertLesson(db, ctx.getString(StringRes.course_title_100), "", 100, 1, 3, 3012, 2, 23, "|\u521a|", null, null, null, null,
					1, buildLessonUrl(ctx, 100));
			table.insertLesson(db, ctx.getString(StringRes.course_title_101), "", 101, 1, 3, 3013, 2, 23, "|\u521a\u624d|\u521a|", null, null,
					null, null, 1, buildLessonUrl(ctx, 101));
			table.insertLesson(db, ctx.getString(StringRes.course_title_102), "", 102, 1, 3, 3014, 2, 23, "|\u53c8|\u4e86|\u4e0d|\u6ca1|",
					null, null, null, null, 1, buildLessonUrl(ctx, 102));
			table.insertLesson(db, ctx.getString(StringRes.course_title_103), "", 103, 1, 3, 3015, 2, 23, "|\u8d8a|\u60f3|", null, null, null,
					null, 1, buildLessonUrl(ctx, 103));
			table.insertLesson(db, ctx.getString(StringRes.course_title_104), "", 104, 1, 3, 3016, 2, 23,
					"|\u4e00\u6837|\u4e0d\u4e00\u6837|\u6837|\u8ddf|\u548c|", null, null, null, null, 1,
					buildLessonUrl(ctx, 104));
			table.insertLesson(db, ctx.getString(StringRes.course_title_105), "", 105, 1, 3, 3017, 2, 23, "|\u4e24|", null, null, null, null,
					1, buildLessonUrl(ctx, 105));
			table.insertLesson(db, ctx.getString(StringRes.course_title_106), "", 106, 1, 3, 3018, 2, 23, "|\u5de6\u53f3|", null, null, null,
					null, 1, buildLessonUrl(ctx, 106));
			table.insertLesson(db, ctx.getString(StringRes.course_title_107), "", 107, 1, 3, 3019, 2, 23,
					"|\u628a\u5b57\u53e5|\u628a|\u5b57\u53e5|", null, null, null, null, 1, buildLessonUrl(ctx, 107));
			table.insertLesson(db, ctx.getString(StringRes.course_title_108), "", 108, 1, 3, 3020, 2, 23,
					"|\u628a\u5b57\u53e5|\u628a|\u5b57\u53e5|\u5728|\u5230|\u7ed9|", null, null, null, null, 1,
					buildLessonUrl(ctx, 108));
			// Group 3's block of fourth code 0 runs from row 109 to row 124. Rows 107 to 111 and
			// row 113 pass the same token string, so one string may appear on several rows.
			table.insertLesson(db, ctx.getString(StringRes.course_title_109), "", 109, 1, 3, 3021, 0, 23,
					"|\u628a\u5b57\u53e5|\u628a|\u5b57\u53e5|", null, null, null, null, 1, buildLessonUrl(ctx, 109));
			table.insertLesson(db, ctx.getString(StringRes.course_title_110), "", 110, 1, 3, 3022, 0, 23,
					"|\u628a\u5b57\u53e5|\u628a|\u5b57\u53e5|", null, null, null, null, 1, buildLessonUrl(ctx, 110));
			table.insertLesson(db, ctx.getString(StringRes.course_title_111), "", 111, 1, 3, 3023, 0, 23,
					"|\u628a\u5b57\u53e5|\u628a|\u5b57\u53e5|", null, null, null, null, 1, buildLessonUrl(ctx, 111));
			table.insertLesson(db, ctx.getString(StringRes.course_title_112), "", 112, 1, 3, 3024, 0, 23,
					"|\u628a\u5b57\u53e5|\u628a|\u5b57\u53e5|\u522b|\u4e0d\u8981|\u6ca1\u6709|\u4e0d\u80fd|\u4e0d\u4f1a|\u522b|",
					null, null, null, null, 1, buildLessonUrl(ctx, 112));
			table.insertLesson(db, ctx.getString(StringRes.course_title_113), "", 113, 1, 3, 3025, 0, 23,
					"|\u628a\u5b57\u53e5|\u628a|\u5b57\u53e5|", null, null, null, null, 1, buildLessonUrl(ctx, 113));
			table.insertLesson(db, ctx.getString(StringRes.course_title_114), "", 114, 1, 3, 3026, 0, 23, "|\u628a|\u90fd|", null, null, null,
					null, 1, buildLessonUrl(ctx, 114));
			table.insertLesson(db, ctx.getString(StringRes.course_title_115), "", 115, 1, 3, 3027, 0, 23,
					"|\u628a|\u7231|\u559c\u6b22|\u60f3|\u4e86\u89e3|\u5bb3\u6015|\u6068|\u770b|\u542c|\u95fb|\u50cf|",
					null, null, null, null, 1, buildLessonUrl(ctx, 115));
			table.insertLesson(db, ctx.getString(StringRes.course_title_116), "", 116, 1, 3, 3028, 0, 23,
					"|\u88ab\u5b57\u53e5|\u88ab|\u5b57\u53e5|\u88ab|\u53eb|\u8ba9|\u4e86|\u7684|\u5b8c\u4e86|", null,
					null, null, null, 1, buildLessonUrl(ctx, 116));
			table.insertLesson(db, ctx.getString(StringRes.course_title_117), "", 117, 1, 3, 3029, 0, 23, "|\u5982\u679c|\u7684\u8bdd|\u5c31|",
					null, null, null, null, 1, buildLessonUrl(ctx, 117));
			table.insertLesson(db, ctx.getString(StringRes.course_title_118), "", 118, 1, 3, 3030, 0, 23,
					"|\u9664\u4e86|\u4e86|\u4ee5\u5916|\u90fd|\u8fd8|\u4e5f|", null, null, null, null, 1,
					buildLessonUrl(ctx, 118));
			table.insertLesson(db, ctx.getString(StringRes.course_title_119), "", 119, 1, 3, 3031, 0, 23, "|\u5148|\u518d|\u53c8|\u7136\u540e|",
					null, null, null, null, 1, buildLessonUrl(ctx, 119));
			table.insertLesson(db, ctx.getString(StringRes.course_title_120), "", 120, 1, 3, 3032, 0, 23, "|\u53ea\u8981|\u5c31|", null, null,
					null, null, 1, buildLessonUrl(ctx, 120));
			table.insertLesson(db, ctx.getString(StringRes.course_title_121), "", 121, 1, 3, 3033, 0, 23, "|\u4e00\u8fb9|\u8fb9|", null, null,
					null, null, 1, buildLessonUrl(ctx, 121));
			table.insertLesson(db, ctx.getString(StringRes.course_title_122), "", 122, 1, 3, 3034, 0, 23, "|\u4f7f|\u53eb|\u8ba9|", null, null,
					null, null, 1, buildLessonUrl(ctx, 122));
			table.insertLesson(db, ctx.getString(StringRes.course_title_123), "", 123, 1, 3, 3035, 0, 23, "|\u6781\u4e86|\u6781|\u4e86|", null,
					null, null, null, 1, buildLessonUrl(ctx, 123));
			table.insertLesson(db, ctx.getString(StringRes.course_title_124), "", 124, 1, 3, 3036, 0, 23, "|\u53ea\u6709|\u624d|\u53ea|\u6709|",
					null, null, null, null, 1, buildLessonUrl(ctx, 124));
			// Row 125 opens group 4: second code 4, third code 4001 and fifth code 24, with fourth
			// code 1 through row 134. The group runs to row 160 and third code 4036.
			table.insertLesson(db, ctx.getString(StringRes.course_title_125), "", 125, 1, 4, 4001, 1, 24,
					"|\u4e0d\u4ec5|\u800c\u4e14|\u4e5f|\u8fd8|", null, null, null, null, 1, buildLessonUrl(ctx, 125));
			table.insertLesson(db, ctx.getString(StringRes.course_title_126), "", 126, 1, 4, 4002, 1, 24,
					"|\u4ece\u6765|\u4e0d|\u6ca1|\u6709|\u6ca1\u6709|\u8fc7|", null, null, null, null, 1,
					buildLessonUrl(ctx, 126));
			table.insertLesson(db, ctx.getString(StringRes.course_title_127), "", 127, 1, 4, 4003, 1, 24, "|\u5373\u4f7f|\u4e5f|\u867d\u7136|",
					null, null, null, null, 1, buildLessonUrl(ctx, 127));
			table.insertLesson(db, ctx.getString(StringRes.course_title_128), "", 128, 1, 4, 4004, 1, 24, "|\u5728|\u4e0a|", null, null, null,
					null, 1, buildLessonUrl(ctx, 128));
			table.insertLesson(db, ctx.getString(StringRes.course_title_129), "", 129, 1, 4, 4005, 1, 24, "|\u5728|\u4e0b|", null, null, null,
					null, 1, buildLessonUrl(ctx, 129));
			table.insertLesson(db, ctx.getString(StringRes.course_title_130), "", 130, 1, 4, 4006, 1, 24, "|\u6b63\u597d|", null, null, null,
					null, 1, buildLessonUrl(ctx, 130));
			table.insertLesson(db, ctx.getString(StringRes.course_title_131), "", 131, 1, 4, 4007, 1, 24, "|\u6b63\u597d|", null, null, null,
					null, 1, buildLessonUrl(ctx, 131));
			table.insertLesson(db, ctx.getString(StringRes.course_title_132), "", 132, 1, 4, 4008, 1, 24,
					"|\u5dee\u4e0d\u591a|\u90fd|\u8ddf|\u548c|", null, null, null, null, 1, buildLessonUrl(ctx, 132));
			table.insertLesson(db, ctx.getString(StringRes.course_title_133), "", 133, 1, 4, 4009, 1, 24,
					"|\u5c3d\u7ba1|\u4f46\u662f|\u8fd8\u662f|\u4f46|\u662f|", null, null, null, null, 1,
					buildLessonUrl(ctx, 133));
			table.insertLesson(db, ctx.getString(StringRes.course_title_134), "", 134, 1, 4, 4010, 1, 24,
					"|\u4e0d\u7ba1|\u4ec0\u4e48|\u600e\u4e48|\u8c01|\u54ea\u513f|\u591a\u4e48|\u8fd8\u662f|\u90fd|\u4e5f|\u591a|\u4e0d|",
					null, null, null, null, 1, buildLessonUrl(ctx, 134));
			// From row 135 to row 144, group 4's fourth code is 2.
			table.insertLesson(db, ctx.getString(StringRes.course_title_135), "", 135, 1, 4, 4011, 2, 24, "|\u672c\u6765|", null, null, null,
					null, 1, buildLessonUrl(ctx, 135));
			table.insertLesson(db, ctx.getString(StringRes.course_title_136), "", 136, 1, 4, 4012, 2, 24, "|\u539f\u6765|", null, null, null,
					null, 1, buildLessonUrl(ctx, 136));
			table.insertLesson(db, ctx.getString(StringRes.course_title_137), "", 137, 1, 4, 4013, 2, 24, "|\u539f\u6765|\u7684|", null, null,
					null, null, 1, buildLessonUrl(ctx, 137));
			table.insertLesson(db, ctx.getString(StringRes.course_title_138), "", 138, 1, 4, 4014, 2, 24, "|\u539f\u6765|\u672c\u6765|", null,
					null, null, null, 1, buildLessonUrl(ctx, 138));
			table.insertLesson(db, ctx.getString(StringRes.course_title_139), "", 139, 1, 4, 4015, 2, 24, "|\u4ee5\u4e3a|", null, null, null,
					null, 1, buildLessonUrl(ctx, 139));
			// Rows 140 to 144 all begin their token strings with the same entry, so one entry can
			// open the list of several consecutive rows while the entries after it differ.
			table.insertLesson(db, ctx.getString(StringRes.course_title_140), "", 140, 1, 4, 4016, 2, 24,
					"|\u79bb\u5408\u8bcd|\u5e2e\u5fd9|\u5e2e\u52a9|", null, null, null, null, 1, buildLessonUrl(ctx, 140));
			table.insertLesson(db, ctx.getString(StringRes.course_title_141), "", 141, 1, 4, 4017, 2, 24,
					"|\u79bb\u5408\u8bcd|\u8bb2\u8bdd|\u8c08\u8bdd|\u804a\u5929|\u5e2e\u5fd9|\u5531\u6b4c|\u8df3\u821e|\u5403\u996d|\u7761\u89c9|\u8bfb\u4e66|\u8bf7\u5ba2|\u89c1\u9762|\u751f\u6c14|\u6d17\u6fa1|\u6e38\u6cf3|\u7ed3\u5a5a|\u8bf7\u5047|\u8dd1\u6b65|\u6563\u6b65|\u6b49|\u6392\u961f|\u5f00\u8f66|\u5f00\u4f1a|\u75c5|",
					null, null, null, null, 1, buildLessonUrl(ctx, 141));
			table.insertLesson(db, ctx.getString(StringRes.course_title_142), "", 142, 1, 4, 4018, 2, 24,
					"|\u79bb\u5408\u8bcd|\u7740|\u4e86|\u8fc7|\u6b21|\u4e2a|\u5c0f\u65f6|\u4e09\u5929|\u8d77\u6765|\u4e0b\u53bb|",
					null, null, null, null, 1, buildLessonUrl(ctx, 142));
			table.insertLesson(db, ctx.getString(StringRes.course_title_143), "", 143, 1, 4, 4019, 2, 24, "|\u79bb\u5408\u8bcd|\u548c|\u8ddf|",
					null, null, null, null, 1, buildLessonUrl(ctx, 143));
			table.insertLesson(db, ctx.getString(StringRes.course_title_144), "", 144, 1, 4, 4020, 2, 24,
					"|\u79bb\u5408\u8bcd|\u804a\u5929|\u6563\u6b65|\u5e2e\u5fd9|\u7761\u89c9|", null, null, null, null,
					1, buildLessonUrl(ctx, 144));
			// Row 145 begins group 4's block of fourth code 0, which lasts to row 160.
			table.insertLesson(db, ctx.getString(StringRes.course_title_145), "", 145, 1, 4, 4021, 0, 24, "|\u5374|\u4f46\u662f|", null, null,
					null, null, 1, buildLessonUrl(ctx, 145));
			table.insertLesson(db, ctx.getString(StringRes.course_title_146), "", 146, 1, 4, 4022, 0, 24, "|\u800c|", null, null, null, null, 1,
					buildLessonUrl(ctx, 146));
			table.insertLesson(db, ctx.getString(StringRes.course_title_147), "", 147, 1, 4, 4023, 0, 24, "|\u53e6\u5916|\u8fd8|\u518d|\u53c8|",
					null, null, null, null, 1, buildLessonUrl(ctx, 147));
			table.insertLesson(db, ctx.getString(StringRes.course_title_148), "", 148, 1, 4, 4024, 0, 24, "|\u8981\u662f|\u7684\u8bdd|\u5c31|",
					null, null, null, null, 1, buildLessonUrl(ctx, 148));
			table.insertLesson(db, ctx.getString(StringRes.course_title_149), "", 149, 1, 4, 4025, 0, 24, "|\u65e2|\u53c8|\u8fd8|\u4e5f|", null,
					null, null, null, 1, buildLessonUrl(ctx, 149));
			table.insertLesson(db, ctx.getString(StringRes.course_title_150), "", 150, 1, 4, 4026, 0, 24, "|\u5f80\u5f80|", null, null, null,
					null, 1, buildLessonUrl(ctx, 150));
			table.insertLesson(db, ctx.getString(StringRes.course_title_151), "", 151, 1, 4, 4027, 0, 24, "|\u96be\u9053|", null, null, null,
					null, 1, buildLessonUrl(ctx, 151));
			table.insertLesson(db, ctx.getString(StringRes.course_title_152), "", 152, 1, 4, 4028, 0, 24, "|\u53ea\u8981|\u5c31|", null, null,
					null, null, 1, buildLessonUrl(ctx, 152));
			table.insertLesson(db, ctx.getString(StringRes.course_title_153), "", 153, 1, 4, 4029, 0, 24,
					"|\u53ef\u662f|\u4f46\u662f|\u53ef|\u4f46|", null, null, null, null, 1, buildLessonUrl(ctx, 153));
			table.insertLesson(db, ctx.getString(StringRes.course_title_154), "", 154, 1, 4, 4030, 0, 24,
					"|\u4e0d\u8fc7|\u53ef\u662f|\u4f46\u662f|", null, null, null, null, 1, buildLessonUrl(ctx, 154));
			table.insertLesson(db, ctx.getString(StringRes.course_title_155), "", 155, 1, 4, 4031, 0, 24, "|\u4e0d\u8fc7|", null, null, null,
					null, 1, buildLessonUrl(ctx, 155));
			table.insertLesson(db, ctx.getString(StringRes.course_title_156), "", 156, 1, 4, 4032, 0, 24,
					"|\u500d|\u662f|\u7684|\u6bd4|\u5927|\u957f|\u5bbd|", null, null, null, null, 1, buildLessonUrl(ctx, 156));
			table.insertLesson(db, ctx.getString(StringRes.course_title_157), "", 157, 1, 4, 4033, 0, 24,
					"|\u500d|\u662f|\u7684|\u591a|\u5927|\u957f|\u5bbd|\u6bd4|", null, null, null, null, 1,
					buildLessonUrl(ctx, 157));
			table.insertLesson(db, ctx.getString(StringRes.course_title_158), "", 158, 1, 4, 4034, 0, 24, "|\u7adf\u7136|\u7adf|\u7136|", null,
					null, null, null, 1, buildLessonUrl(ctx, 158));
			table.insertLesson(db, ctx.getString(StringRes.course_title_159), "", 159, 1, 4, 4035, 0, 24, "|\u7531\u4e8e|", null, null, null,
					null, 1, buildLessonUrl(ctx, 159));
			table.insertLesson(db, ctx.getString(StringRes.course_title_160), "", 160, 1, 4, 4036, 0, 24, "|\u7531\u4e8e|", null, null, null,
					null, 1, buildLessonUrl(ctx, 160));
			// Row 161 opens group 5. Here the fifth code is 0 instead of continuing the 21 to 24
			// sequence, so for this group it cannot be worked out from the second code. The third
			// code runs from 5001 to 5035 across rows 161 to 195, and row 200 continues it with
			// 5036. The fourth code is 1 for rows 161 to 170.
			table.insertLesson(db, ctx.getString(StringRes.course_title_161), "", 161, 1, 5, 5001, 1, 0, "|\u671d|\u8d70|", null, null, null,
					null, 1, buildLessonUrl(ctx, 161));
			table.insertLesson(db, ctx.getString(StringRes.course_title_162), "", 162, 1, 5, 5002, 1, 0, "|\u9760|\u5728|\u65c1\u8fb9|", null,
					null, null, null, 1, buildLessonUrl(ctx, 162));
			table.insertLesson(db, ctx.getString(StringRes.course_title_163), "", 163, 1, 5, 5003, 1, 0, "|\u5c45\u7136|", null, null, null,
					null, 1, buildLessonUrl(ctx, 163));
			table.insertLesson(db, ctx.getString(StringRes.course_title_164), "", 164, 1, 5, 5004, 1, 0, "|\u4ee5\u6765|\u6765|", null, null,
					null, null, 1, buildLessonUrl(ctx, 164));
			table.insertLesson(db, ctx.getString(StringRes.course_title_165), "", 165, 1, 5, 5005, 1, 0,
					"|\u53cd\u800c|\u4e0d\u4f46|\u4e0d\u4ec5|\u4e0d|\u6ca1|", null, null, null, null, 1,
					buildLessonUrl(ctx, 165));
			table.insertLesson(db, ctx.getString(StringRes.course_title_166), "", 166, 1, 5, 5006, 1, 0, "|\u4ece\u800c|", null, null, null,
					null, 1, buildLessonUrl(ctx, 166));
			table.insertLesson(db, ctx.getString(StringRes.course_title_167), "", 167, 1, 5, 5007, 1, 0, "|\u8bf4\u4e0d\u5b9a|", null, null,
					null, null, 1, buildLessonUrl(ctx, 167));
			table.insertLesson(db, ctx.getString(StringRes.course_title_168), "", 168, 1, 5, 5008, 1, 0,
					"|\u4f3c\u7684|\u8ddf|\u50cf|\u597d\u50cf|\u5f97|\u4ec0\u4e48|", null, null, null, null, 1,
					buildLessonUrl(ctx, 168));
			table.insertLesson(db, ctx.getString(StringRes.course_title_169), "", 169, 1, 5, 5009, 1, 0, "|\u5206\u522b|\u544a\u522b|", null,
					null, null, null, 1, buildLessonUrl(ctx, 169));
			table.insertLesson(db, ctx.getString(StringRes.course_title_170), "", 170, 1, 5, 5010, 1, 0, "|\u5206\u522b|\u533a\u522b|", null,
					null, null, null, 1, buildLessonUrl(ctx, 170));
			// Group 5's fourth code changes to 2 at row 171 and stays 2 through row 180.
			table.insertLesson(db, ctx.getString(StringRes.course_title_171), "", 171, 1, 5, 5011, 2, 0, "|\u5206\u522b|", null, null, null,
					null, 1, buildLessonUrl(ctx, 171));
			table.insertLesson(db, ctx.getString(StringRes.course_title_172), "", 172, 1, 5, 5012, 2, 0,
					"|\u66fe\u7ecf|\u8fc7|\u4e86|\u662f|\u5728|\u6709|", null, null, null, null, 1, buildLessonUrl(ctx, 172));
			table.insertLesson(db, ctx.getString(StringRes.course_title_173), "", 173, 1, 5, 5013, 2, 0,
					"|\u591a\u4e8f|\u4e86|\u624d|\u4e0d\u7136|", null, null, null, null, 1, buildLessonUrl(ctx, 173));
			table.insertLesson(db, ctx.getString(StringRes.course_title_174), "", 174, 1, 5, 5014, 2, 0, "|\u5219|\u800c|\u5c31|", null, null,
					null, null, 1, buildLessonUrl(ctx, 174));
			table.insertLesson(db, ctx.getString(StringRes.course_title_175), "", 175, 1, 5, 5015, 2, 0, "|\u8fdf\u65e9|", null, null, null,
					null, 1, buildLessonUrl(ctx, 175));
			table.insertLesson(db, ctx.getString(StringRes.course_title_176), "", 176, 1, 5, 5016, 2, 0, "|\u518d\u4e09|", null, null, null,
					null, 1, buildLessonUrl(ctx, 176));
			table.insertLesson(db, ctx.getString(StringRes.course_title_177), "", 177, 1, 5, 5017, 2, 0, "|\u5b81\u53ef|\u4e5f|\u4e0d|\u8981|",
					null, null, null, null, 1, buildLessonUrl(ctx, 177));
			table.insertLesson(db, ctx.getString(StringRes.course_title_178), "", 178, 1, 5, 5018, 2, 0, "|\u5b81\u53ef|\u4e0e\u5176|", null,
					null, null, null, 1, buildLessonUrl(ctx, 178));
			table.insertLesson(db, ctx.getString(StringRes.course_title_179), "", 179, 1, 5, 5019, 2, 0, "|\u5305\u62ec|\u5728\u5185|", null,
					null, null, null, 1, buildLessonUrl(ctx, 179));
			table.insertLesson(db, ctx.getString(StringRes.course_title_180), "", 180, 1, 5, 5020, 2, 0,
					"|\u5f97|\u4e0d\u884c|\u5f88|\u4e0d\u5f97\u4e86|", null, null, null, null, 1, buildLessonUrl(ctx, 180));
			// From row 181 to row 195, group 5's fourth code is 0. Row 195 is the last row where
			// index order and third-code order agree.
			table.insertLesson(db, ctx.getString(StringRes.course_title_181), "", 181, 1, 5, 5021, 0, 0,
					"|\u5012|\u5f97|\u5012\u662f|\u5440|\u554a|\u4f60|", null, null, null, null, 1, buildLessonUrl(ctx, 181));
			table.insertLesson(db, ctx.getString(StringRes.course_title_182), "", 182, 1, 5, 5022, 0, 0,
					"|\u8981\u4e0d|\u5012\u662f|\u8981\u4e0d\u7136|", null, null, null, null, 1, buildLessonUrl(ctx, 182));
			table.insertLesson(db, ctx.getString(StringRes.course_title_183), "", 183, 1, 5, 5023, 0, 0, "|\u6bd5\u7adf|", null, null, null,
					null, 1, buildLessonUrl(ctx, 183));
			table.insertLesson(db, ctx.getString(StringRes.course_title_184), "", 184, 1, 5, 5024, 0, 0, "|\u6240\u8c13|", null, null, null,
					null, 1, buildLessonUrl(ctx, 184));
			table.insertLesson(db, ctx.getString(StringRes.course_title_185), "", 185, 1, 5, 5025, 0, 0, "|\u4ee5\u53ca|", null, null, null,
					null, 1, buildLessonUrl(ctx, 185));
			table.insertLesson(db, ctx.getString(StringRes.course_title_186), "", 186, 1, 5, 5026, 0, 0, "|\u4f55\u51b5|", null, null, null,
					null, 1, buildLessonUrl(ctx, 186));
			table.insertLesson(db, ctx.getString(StringRes.course_title_187), "", 187, 1, 5, 5027, 0, 0, "|\u4f55\u5fc5|", null, null, null,
					null, 1, buildLessonUrl(ctx, 187));
			table.insertLesson(db, ctx.getString(StringRes.course_title_188), "", 188, 1, 5, 5028, 0, 0, "|\u975e|\u4e0d\u53ef|\u8981|", null,
					null, null, null, 1, buildLessonUrl(ctx, 188));
			table.insertLesson(db, ctx.getString(StringRes.course_title_189), "", 189, 1, 5, 5029, 0, 0, "|\u975e|\u83ab\u975e|", null, null,
					null, null, 1, buildLessonUrl(ctx, 189));
			table.insertLesson(db, ctx.getString(StringRes.course_title_190), "", 190, 1, 5, 5030, 0, 0,
					"|\u975e|\u975e\u5f97|\u5f97|\u4e0d\u53ef|\u4e0d\u884c|", null, null, null, null, 1,
					buildLessonUrl(ctx, 190));
			table.insertLesson(db, ctx.getString(StringRes.course_title_191), "", 191, 1, 5, 5031, 0, 0, "|\u8d81|\u8d81\u7740|\u7740|", null,
					null, null, null, 1, buildLessonUrl(ctx, 191));
			table.insertLesson(db, ctx.getString(StringRes.course_title_192), "", 192, 1, 5, 5032, 0, 0, "|\u51ed|", null, null, null, null, 1,
					buildLessonUrl(ctx, 192));
			table.insertLesson(db, ctx.getString(StringRes.course_title_193), "", 193, 1, 5, 5033, 0, 0,
					"|\u51ed|\u94f6\u884c\u5361|\u8eab\u4efd\u8bc1|\u7ecf\u9a8c|\u52aa\u529b|\u611f\u89c9|\u51ed\u4ec0\u4e48|\u4ec0\u4e48|\u7740|\u51ed\u7740|",
					null, null, null, null, 1, buildLessonUrl(ctx, 193));
			table.insertLesson(db, ctx.getString(StringRes.course_title_194), "", 194, 1, 5, 5034, 0, 0, "|\u4e00\u65e6|\u5c31|", null, null,
					null, null, 1, buildLessonUrl(ctx, 194));
			table.insertLesson(db, ctx.getString(StringRes.course_title_195), "", 195, 1, 5, 5035, 0, 0, "|\u96be\u514d|\u4f1a|\u8981|", null,
					null, null, null, 1, buildLessonUrl(ctx, 195));
			// Rows 196 to 208 come after group 5 in index order, but most of them belong to group
			// 1: second code 1, fifth code 21, and third codes that fill gaps in group 1's run.
			// Here those are 1007, 1008 and 1009, which fall between row 3 (1006) and row 4
			// (1010). Rows are inserted in index order, not third-code order. Rows 196 to 198 also
			// set the first code back to 0 and reuse row 2's token string.
			table.insertLesson(db, ctx.getString(StringRes.course_title_196), "", 196, 0, 1, 1007, 1, 21, "|\u62fc\u97f3|", null, null, null,
					null, 1, buildLessonUrl(ctx, 196));
			table.insertLesson(db, ctx.getString(StringRes.course_title_197), "", 197, 0, 1, 1008, 1, 21, "|\u62fc\u97f3|", null, null, null,
					null, 1, buildLessonUrl(ctx, 197));
			table.insertLesson(db, ctx.getString(StringRes.course_title_198), "", 198, 0, 1, 1009, 1, 21, "|\u62fc\u97f3|", null, null, null,
					null, 1, buildLessonUrl(ctx, 198));
			// Row 199 fills 1021 in group 1. Unlike the rows around it, its fourth code is 2, the
			// same value as group 1's block of 2 (rows 11 to 24, third codes 1023 to 1037).
			table.insertLesson(db, ctx.getString(StringRes.course_title_199), "", 199, 1, 1, 1021, 2, 21, "|\u513f\u5316|\u513f|\u5316|", null,
					null, null, null, 1, buildLessonUrl(ctx, 199));
			// Row 200 belongs to group 5 rather than group 1: second code 5, third code 5036
			// (right after row 195's 5035), and fourth and fifth codes of 0, which matches that
			// group's final block.
			table.insertLesson(db, ctx.getString(StringRes.course_title_200), "", 200, 1, 5, 5036, 0, 0, "|\u5012|\u5012\u662f|", null, null,
					null, null, 1, buildLessonUrl(ctx, 200));
			// Rows 201 to 205 return to group 1 with first code 0, fourth code 1 and no token
			// string. They fill third codes 1002 to 1004, between row 1 and row 2, and then 1014
			// and 1015, between row 7 (1013) and row 8 (1016).
			table.insertLesson(db, ctx.getString(StringRes.course_title_201), "", 201, 0, 1, 1002, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 201));
			table.insertLesson(db, ctx.getString(StringRes.course_title_202), "", 202, 0, 1, 1003, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 202));
			table.insertLesson(db, ctx.getString(StringRes.course_title_203), "", 203, 0, 1, 1004, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 203));
			table.insertLesson(db, ctx.getString(StringRes.course_title_204), "", 204, 0, 1, 1014, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 204));
			table.insertLesson(db, ctx.getString(StringRes.course_title_205), "", 205, 0, 1, 1015, 1, 21, null, null, null, null, null, 1,
					buildLessonUrl(ctx, 205));
			// Row 206 takes third code 1022 and has by far the longest token string in this
			// method. It is still a single Java string literal, and each escape inside becomes one
			// character when compiled, so the stored text is much shorter than the source. Its
			// last entry is two characters long, while every entry before it is one character.
			table.insertLesson(db, ctx.getString(StringRes.course_title_206), "", 206, 1, 1, 1022, 2, 21,
					"|\u4e00|\u4e28|\u4e36|\u4e3f|\u4e59|\u4e85|\u4e8c|\u4ea0|\u4eba|\u513f|\u5165|\u516b|\u5182|\u5196|\u51ab|\u51e0|\u51f5|\u5200|\u529b|\u52f9|\u5315|\u531a|\u5338|\u5341|\u535c|\u5369|\u5382|\u53b6|\u53c8|\u53e3|\u56d7|\u571f|\u58eb|\u5902|\u590a|\u5915|\u5927|\u5973|\u5b50|\u5b80|\u5bf8|\u5c0f|\u5c22|\u5c38|\u5c6e|\u5c71|\u5ddd|\u5de5|\u5df1|\u5dfe|\u5e72|\u5e7a|\u5e7f|\u5ef4|\u5efe|\u5f0b|\u5f13|\u5f50|\u5f61|\u5f73|\u5fc3|\u6208|\u6236|\u624b|\u652f|\u6534|\u6587|\u6597|\u65a4|\u65b9|\u65e0|\u65e5|\u66f0|\u6708|\u6728|\u6b20|\u6b62|\u6b79|\u6bb3|\u6bcb|\u6bd4|\u6bdb|\u6c0f|\u6c14|\u6c34|\u706b|\u722a|\u7236|\u723b|\u723f|\u7247|\u7259|\u725b|\u72ac|\u7384|\u7389|\u74dc|\u74e6|\u7518|\u751f|\u7528|\u7530|\u758b|\u7592|\u7676|\u767d|\u76ae|\u76bf|\u76ee|\u77db|\u77e2|\u77f3|\u793a|\u79b8|\u79be|\u7a74|\u7acb|\u7af9|\u7c73|\u7cf8|\u7f36|\u7f51|\u7f8a|\u7fbd|\u8001|\u800c|\u8012|\u8033|\u807f|\u8089|\u81e3|\u81ea|\u81f3|\u81fc|\u820c|\u821b|\u821f|\u826e|\u8272|\u8278|\u864d|\u866b|\u8840|\u884c|\u8863|\u897e|\u898b|\u89d2|\u8a00|\u8c37|\u8c46|\u8c55|\u8c78|\u8c9d|\u8d64|\u8d70|\u8db3|\u8eab|\u8eca|\u8f9b|\u8fb0|\u8fb5|\u9091|\u9149|\u91c6|\u91cc|\u91d1|\u9577|\u9580|\u961c|\u96b6|\u96b9|\u96e8|\u9752|\u975e|\u9762|\u9769|\u97cb|\u97ed|\u97f3|\u9801|\u98a8|\u98db|\u98df|\u9996|\u9999|\u99ac|\u9aa8|\u9ad8|\u9adf|\u9b25|\u9b2f|\u9b32|\u9b3c|\u9b5a|\u9ce5|\u9e75|\u9e7f|\u9ea5|\u9ebb|\u9ec3|\u9ecd|\u9ed1|\u9ef9|\u9efd|\u9f0e|\u9f13|\u9f20|\u9f3b|\u9f4a|\u9f52|\u9f8d|\u9f9c|\u9fa0|\u5988\u5988|",
					null, null, null, null, 1, buildLessonUrl(ctx, 206));
			// Row 207 passes third code 1023, the same value row 11 uses, so in this branch the
			// third code does not single out one row. Rows with equal codes still differ in their
			// index, title and URL.
			table.insertLesson(db, ctx.getString(StringRes.course_title_207), "", 207, 1, 1, 1023, 2, 21,
					"|\u4e00|\u4e28|\u4e36|\u4e3f|\u4e59|\u4e85|\u4e8c|\u4ea0|\u4eba|\u513f|\u5165|\u516b|\u5182|\u5196|\u51ab|\u51e0|\u51f5|\u5200|\u529b|\u52f9|\u5315|\u531a|\u5338|\u5341|\u535c|\u5369|\u5382|\u53b6|\u53c8|\u53e3|\u56d7|\u571f|\u58eb|\u5902|\u590a|\u5915|\u5927|\u5973|\u5b50|\u5b80|\u5bf8|\u5c0f|\u5c22|\u5c38|\u5c6e|\u5c71|\u5ddd|\u5de5|\u5df1|\u5dfe|\u5e72|\u5e7a|\u5e7f|\u5ef4|\u5efe|\u5f0b|\u5f13|\u5f50|\u5f61|\u5f73|\u5fc3|\u6208|\u6236|\u624b|\u652f|\u6534|\u6587|\u6597|\u65a4|\u65b9|\u65e0|\u65e5|\u66f0|\u6708|\u6728|\u6b20|\u6b62|\u6b79|\u6bb3|\u6bcb|\u6bd4|\u6bdb|\u6c0f|\u6c14|\u6c34|\u706b|\u722a|\u7236|\u723b|\u723f|\u7247|\u7259|\u725b|\u72ac|\u7384|\u7389|\u74dc|\u74e6|\u7518|\u751f|\u7528|\u7530|\u758b|\u7592|\u7676|\u767d|\u76ae|\u76bf|\u76ee|\u77db|\u77e2|\u77f3|\u793a|\u79b8|\u79be|\u7a74|\u7acb|\u7af9|\u7c73|\u7cf8|\u7f36|\u7f51|\u7f8a|\u7fbd|\u8001|\u800c|\u8012|\u8033|\u807f|\u8089|\u81e3|\u81ea|\u81f3|\u81fc|\u820c|\u821b|\u821f|\u826e|\u8272|\u8278|\u864d|\u866b|\u8840|\u884c|\u8863|\u897e|\u898b|\u89d2|\u8a00|\u8c37|\u8c46|\u8c55|\u8c78|\u8c9d|\u8d64|\u8d70|\u8db3|\u8eab|\u8eca|\u8f9b|\u8fb0|\u8fb5|\u9091|\u9149|\u91c6|\u91cc|\u91d1|\u9577|\u9580|\u961c|\u96b6|\u96b9|\u96e8|\u9752|\u975e|\u9762|\u9769|\u97cb|\u97ed|\u97f3|\u9801|\u98a8|\u98db|\u98df|\u9996|\u9999|\u99ac|\u9aa8|\u9ad8|\u9adf|\u9b25|\u9b2f|\u9b32|\u9b3c|\u9b5a|\u9ce5|\u9e75|\u9e7f|\u9ea5|\u9ebb|\u9ec3|\u9ecd|\u9ed1|\u9ef9|\u9efd|\u9f0e|\u9f13|\u9f20|\u9f3b|\u9f4a|\u9f52|\u9f8d|\u9f9c|\u9fa0|",
					null, null, null, null, 1, buildLessonUrl(ctx, 207));
			// Row 208 is the only row whose first code is 2. It fills 1019 in group 1 and has the
			// highest index, so its buildLessonUrl call is the last one. A new row 209 would get a
			// URL naming course_209 followed by the code, whether or not such a file is packaged.
			table.insertLesson(db, ctx.getString(StringRes.course_title_208), "", 208, 2, 1, 1019, 2, 21,
					"|\u9ebb\u5c06|\u6e38\u620f|\u73a9|\u724c|\u6253\u724c|", null, null, null, null, 1,
					buildLessonUrl(ctx, 208));
		} else {
			// Otherwise: lessons with title and description; 32768 leaves the page URL at its default
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_1), ctx.getString(StringRes.lesson_summary_1), 1, 0, 1, 10005, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			// Calls here go through the static insertLessonWithDefaults, which takes the table as
			// its first argument. The argument layout matches insertLesson up to the constant 1,
			// with three differences: the second text is a summary resource instead of an empty
			// string, the token string and the slot holding the URL are null, and two extra
			// arguments, 32768 and null, follow. Every call in this branch leaves the token string
			// null.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_2), ctx.getString(StringRes.lesson_summary_2), 2, 2, 14, 120001, 1, 22, null,
					null, null, null, null, 1, null, 32768, null);
			// In this branch the second code takes the values 1 to 5 plus 14 and 15. For 1 to 5,
			// the third code divided by 10000 and rounded down gives the second code; for example,
			// row 17 has 30001 / 10000 = 3. Rows with second code 15 use third codes starting at
			// 110001, and rows with 14 start at 120001, so that division does not hold for them.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_3), ctx.getString(StringRes.lesson_summary_3), 3, 1, 15, 110001, 1, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_4), ctx.getString(StringRes.lesson_summary_4), 4, 0, 1, 10004, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			// The fourth code here is only 0 or 1 and follows no block order: row 4 has 1 while
			// row 5 has 0. Its value has to be read row by row rather than inferred from the rows
			// around it.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_5), ctx.getString(StringRes.lesson_summary_5), 5, 1, 1, 10008, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_6), ctx.getString(StringRes.lesson_summary_6), 6, 1, 15, 110002, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_7), ctx.getString(StringRes.lesson_summary_7), 7, 0, 1, 10001, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 8 has first code 3. In this branch the first code ranges from 0 up to 7,
			// compared with 0 to 2 in the unlocked branch.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_8), ctx.getString(StringRes.lesson_summary_8), 8, 3, 1, 10016, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_9), ctx.getString(StringRes.lesson_summary_9), 9, 0, 1, 10037, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 10 pairs second code 14 with fifth code 0. The fifth code here takes 0, 21, 22,
			// 23 or 24, but it is not tied to the second code the way it is in the unlocked
			// branch's first four groups.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_10), ctx.getString(StringRes.lesson_summary_10), 10, 1, 14, 120002, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_11), ctx.getString(StringRes.lesson_summary_11), 11, 3, 1, 10007, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_12), ctx.getString(StringRes.lesson_summary_12), 12, 0, 1, 10006, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_13), ctx.getString(StringRes.lesson_summary_13), 13, 3, 2, 20001, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_14), ctx.getString(StringRes.lesson_summary_14), 14, 2, 2, 20002, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_15), ctx.getString(StringRes.lesson_summary_15), 15, 1, 2, 20004, 1, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_16), ctx.getString(StringRes.lesson_summary_16), 16, 1, 1, 10014, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 17 shows that the fifth code is not tied to the second: it has second code 3
			// with fifth code 21, whereas in the unlocked branch group 3 always has 23. Its third
			// code, 30001, is also used by row 152.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_17), ctx.getString(StringRes.lesson_summary_17), 17, 1, 3, 30001, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_18), ctx.getString(StringRes.lesson_summary_18), 18, 2, 3, 30002, 1, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_19), ctx.getString(StringRes.lesson_summary_19), 19, 1, 15, 110003, 1, 23,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_20), ctx.getString(StringRes.lesson_summary_20), 20, 2, 1, 10017, 1, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_21), ctx.getString(StringRes.lesson_summary_21), 21, 1, 2, 20005, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_22), ctx.getString(StringRes.lesson_summary_22), 22, 2, 14, 120003, 0, 24,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_23), ctx.getString(StringRes.lesson_summary_23), 23, 2, 2, 20006, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_24), ctx.getString(StringRes.lesson_summary_24), 24, 3, 14, 120004, 1, 24,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_25), ctx.getString(StringRes.lesson_summary_25), 25, 1, 1, 10021, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_26), ctx.getString(StringRes.lesson_summary_26), 26, 1, 2, 20007, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_27), ctx.getString(StringRes.lesson_summary_27), 27, 1, 3, 30007, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_28), ctx.getString(StringRes.lesson_summary_28), 28, 0, 1, 10002, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_29), ctx.getString(StringRes.lesson_summary_29), 29, 2, 3, 30003, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 30 has second code 15 with fifth code 0, while rows 3, 6 and 19, also with
			// second code 15, have 23. The fifth code can vary even within one second-code set.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_30), ctx.getString(StringRes.lesson_summary_30), 30, 1, 15, 110004, 0, 0,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_31), ctx.getString(StringRes.lesson_summary_31), 31, 2, 3, 30005, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			// The index jumps from 31 to 33 here: there is no call for 32, and the titles and
			// summaries follow the same numbering, so the resources numbered 32 are not read on
			// this path. Each index is passed exactly as written, so the gap carries through to
			// whatever reads the index.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_33), ctx.getString(StringRes.lesson_summary_33), 33, 2, 1, 10022, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_34), ctx.getString(StringRes.lesson_summary_34), 34, 1, 2, 20003, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_35), ctx.getString(StringRes.lesson_summary_35), 35, 2, 1, 10020, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_36), ctx.getString(StringRes.lesson_summary_36), 36, 2, 3, 30006, 1, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_37), ctx.getString(StringRes.lesson_summary_37), 37, 2, 2, 20008, 1, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_38), ctx.getString(StringRes.lesson_summary_38), 38, 2, 1, 10029, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_39), ctx.getString(StringRes.lesson_summary_39), 39, 3, 1, 10010, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_40), ctx.getString(StringRes.lesson_summary_40), 40, 2, 1, 10023, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_41), ctx.getString(StringRes.lesson_summary_41), 41, 1, 3, 30008, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			// Index 42 is skipped in the same way. In all, this branch leaves out 16 numbers
			// between 1 and 188, which gives 172 calls.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_43), ctx.getString(StringRes.lesson_summary_43), 43, 1, 2, 20009, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_44), ctx.getString(StringRes.lesson_summary_44), 44, 3, 1, 10024, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_45), ctx.getString(StringRes.lesson_summary_45), 45, 1, 2, 20010, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_46), ctx.getString(StringRes.lesson_summary_46), 46, 3, 3, 30010, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_47), ctx.getString(StringRes.lesson_summary_47), 47, 1, 1, 10030, 1, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_48), ctx.getString(StringRes.lesson_summary_48), 48, 2, 3, 30011, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_49), ctx.getString(StringRes.lesson_summary_49), 49, 1, 3, 30012, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_50), ctx.getString(StringRes.lesson_summary_50), 50, 1, 3, 30013, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_51), ctx.getString(StringRes.lesson_summary_51), 51, 3, 1, 10031, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_52), ctx.getString(StringRes.lesson_summary_52), 52, 2, 1, 10035, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_53), ctx.getString(StringRes.lesson_summary_53), 53, 2, 2, 20011, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_54), ctx.getString(StringRes.lesson_summary_54), 54, 1, 2, 20012, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 55 has third code 40000, so group 4 in this branch starts numbering at 40000,
			// while groups 2, 3 and 5 start at 20001, 30001 and 50001. Row 144 uses 40000 again.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_55), ctx.getString(StringRes.lesson_summary_55), 55, 1, 4, 40000, 1, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_56), ctx.getString(StringRes.lesson_summary_56), 56, 1, 4, 40001, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_57), ctx.getString(StringRes.lesson_summary_57), 57, 1, 1, 10036, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_58), ctx.getString(StringRes.lesson_summary_58), 58, 1, 3, 30014, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			// Index 59 has no call. The next gaps are at 63, at 67 to 71 and at 76.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_60), ctx.getString(StringRes.lesson_summary_60), 60, 2, 4, 40002, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_61), ctx.getString(StringRes.lesson_summary_61), 61, 2, 2, 20014, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_62), ctx.getString(StringRes.lesson_summary_62), 62, 1, 1, 10038, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_64), ctx.getString(StringRes.lesson_summary_64), 64, 1, 4, 40003, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_65), ctx.getString(StringRes.lesson_summary_65), 65, 1, 4, 40004, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_66), ctx.getString(StringRes.lesson_summary_66), 66, 2, 3, 30015, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			// Indices 67 to 71 are all skipped, the longest run of skipped numbers in this branch;
			// calls resume at 72.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_72), ctx.getString(StringRes.lesson_summary_72), 72, 2, 4, 40005, 1, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_73), ctx.getString(StringRes.lesson_summary_73), 73, 1, 4, 40006, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_74), ctx.getString(StringRes.lesson_summary_74), 74, 0, 1, 10012, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_75), ctx.getString(StringRes.lesson_summary_75), 75, 2, 4, 40007, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_77), ctx.getString(StringRes.lesson_summary_77), 77, 2, 3, 30017, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_78), ctx.getString(StringRes.lesson_summary_78), 78, 1, 4, 40008, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_79), ctx.getString(StringRes.lesson_summary_79), 79, 3, 4, 40009, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			// First code 5 first appears at row 80 and is on most rows from 80 to 91, while rows
			// 84 and 87 in that range have 2.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_80), ctx.getString(StringRes.lesson_summary_80), 80, 5, 1, 10013, 1, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_81), ctx.getString(StringRes.lesson_summary_81), 81, 5, 2, 20015, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_82), ctx.getString(StringRes.lesson_summary_82), 82, 5, 3, 30018, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_83), ctx.getString(StringRes.lesson_summary_83), 83, 5, 2, 20017, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_84), ctx.getString(StringRes.lesson_summary_84), 84, 2, 14, 120005, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_85), ctx.getString(StringRes.lesson_summary_85), 85, 5, 3, 30019, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_86), ctx.getString(StringRes.lesson_summary_86), 86, 5, 4, 40010, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_87), ctx.getString(StringRes.lesson_summary_87), 87, 2, 14, 120006, 0, 24,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_88), ctx.getString(StringRes.lesson_summary_88), 88, 5, 1, 10039, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_89), ctx.getString(StringRes.lesson_summary_89), 89, 5, 2, 20020, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_90), ctx.getString(StringRes.lesson_summary_90), 90, 5, 4, 40011, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_91), ctx.getString(StringRes.lesson_summary_91), 91, 5, 2, 20022, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			// The index goes from 91 straight to 93, skipping 92.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_93), ctx.getString(StringRes.lesson_summary_93), 93, 5, 1, 10045, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_94), ctx.getString(StringRes.lesson_summary_94), 94, 2, 2, 20023, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_95), ctx.getString(StringRes.lesson_summary_95), 95, 2, 3, 30020, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_96), ctx.getString(StringRes.lesson_summary_96), 96, 2, 4, 40012, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_97), ctx.getString(StringRes.lesson_summary_97), 97, 2, 3, 30021, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_98), ctx.getString(StringRes.lesson_summary_98), 98, 2, 4, 40013, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 99 is in group 1 but has third code 10072, and row 175 has 10073. In this branch
			// neither the index nor the rows around it predict a row's third code.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_99), ctx.getString(StringRes.lesson_summary_99), 99, 0, 1, 10072, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_100), ctx.getString(StringRes.lesson_summary_100), 100, 2, 3, 30022, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_101), ctx.getString(StringRes.lesson_summary_101), 101, 2, 2, 20024, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			// Indices 102 and 103 are skipped here, and 105, 108 and 109 are skipped the same way.
			// After that the numbering runs without a break from 110 to 188.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_104), ctx.getString(StringRes.lesson_summary_104), 104, 3, 1, 10047, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_106), ctx.getString(StringRes.lesson_summary_106), 106, 2, 2, 20026, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_107), ctx.getString(StringRes.lesson_summary_107), 107, 2, 5, 50001, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_110), ctx.getString(StringRes.lesson_summary_110), 110, 5, 2, 20027, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_111), ctx.getString(StringRes.lesson_summary_111), 111, 5, 2, 20028, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 112 is the only row in either branch with first code 6.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_112), ctx.getString(StringRes.lesson_summary_112), 112, 6, 1, 10060, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_113), ctx.getString(StringRes.lesson_summary_113), 113, 2, 2, 20029, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_114), ctx.getString(StringRes.lesson_summary_114), 114, 2, 1, 10061, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_115), ctx.getString(StringRes.lesson_summary_115), 115, 2, 5, 50003, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_116), ctx.getString(StringRes.lesson_summary_116), 116, 1, 5, 50002, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_117), ctx.getString(StringRes.lesson_summary_117), 117, 2, 5, 50004, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_118), ctx.getString(StringRes.lesson_summary_118), 118, 1, 5, 50005, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_119), ctx.getString(StringRes.lesson_summary_119), 119, 5, 5, 50006, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_120), ctx.getString(StringRes.lesson_summary_120), 120, 1, 5, 50007, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_121), ctx.getString(StringRes.lesson_summary_121), 121, 5, 1, 10063, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_122), ctx.getString(StringRes.lesson_summary_122), 122, 3, 2, 20030, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_123), ctx.getString(StringRes.lesson_summary_123), 123, 3, 5, 50008, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_124), ctx.getString(StringRes.lesson_summary_124), 124, 3, 1, 10048, 1, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_125), ctx.getString(StringRes.lesson_summary_125), 125, 2, 5, 50009, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_126), ctx.getString(StringRes.lesson_summary_126), 126, 2, 5, 50010, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_127), ctx.getString(StringRes.lesson_summary_127), 127, 1, 1, 10070, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_128), ctx.getString(StringRes.lesson_summary_128), 128, 2, 5, 50011, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_129), ctx.getString(StringRes.lesson_summary_129), 129, 5, 3, 30024, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_130), ctx.getString(StringRes.lesson_summary_130), 130, 1, 4, 40015, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_131), ctx.getString(StringRes.lesson_summary_131), 131, 2, 4, 40016, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_132), ctx.getString(StringRes.lesson_summary_132), 132, 2, 5, 50012, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_133), ctx.getString(StringRes.lesson_summary_133), 133, 5, 1, 10071, 1, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_134), ctx.getString(StringRes.lesson_summary_134), 134, 5, 2, 20031, 1, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_135), ctx.getString(StringRes.lesson_summary_135), 135, 2, 15, 110005, 0, 24,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_136), ctx.getString(StringRes.lesson_summary_136), 136, 2, 5, 50013, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_137), ctx.getString(StringRes.lesson_summary_137), 137, 2, 4, 40017, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 138 reuses third code 30024, which row 129 already has. Other third codes shared
			// in this branch include 50003 (rows 115 and 143), 40000 (rows 55 and 144) and 110002
			// (rows 6 and 146), so the third code alone does not pick out one row here.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_138), ctx.getString(StringRes.lesson_summary_138), 138, 2, 3, 30024, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_139), ctx.getString(StringRes.lesson_summary_139), 139, 3, 5, 50014, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 140 is one of four rows with first code 7, the highest first code in either
			// branch, and it shares third code 10024 with row 44.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_140), ctx.getString(StringRes.lesson_summary_140), 140, 7, 1, 10024, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_141), ctx.getString(StringRes.lesson_summary_141), 141, 1, 2, 20021, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_142), ctx.getString(StringRes.lesson_summary_142), 142, 1, 3, 30004, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_143), ctx.getString(StringRes.lesson_summary_143), 143, 1, 5, 50003, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_144), ctx.getString(StringRes.lesson_summary_144), 144, 1, 4, 40000, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_145), ctx.getString(StringRes.lesson_summary_145), 145, 1, 3, 30003, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_146), ctx.getString(StringRes.lesson_summary_146), 146, 1, 15, 110002, 0, 0,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_147), ctx.getString(StringRes.lesson_summary_147), 147, 1, 14, 120007, 1, 23,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_148), ctx.getString(StringRes.lesson_summary_148), 148, 1, 1, 10015, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_149), ctx.getString(StringRes.lesson_summary_149), 149, 1, 14, 120010, 0, 22,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_150), ctx.getString(StringRes.lesson_summary_150), 150, 1, 1, 10019, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_151), ctx.getString(StringRes.lesson_summary_151), 151, 1, 2, 20010, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_152), ctx.getString(StringRes.lesson_summary_152), 152, 1, 3, 30001, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_153), ctx.getString(StringRes.lesson_summary_153), 153, 1, 1, 10009, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_154), ctx.getString(StringRes.lesson_summary_154), 154, 1, 2, 20035, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_155), ctx.getString(StringRes.lesson_summary_155), 155, 1, 3, 30030, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_156), ctx.getString(StringRes.lesson_summary_156), 156, 5, 1, 10069, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_157), ctx.getString(StringRes.lesson_summary_157), 157, 1, 2, 20036, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_158), ctx.getString(StringRes.lesson_summary_158), 158, 1, 3, 30031, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_159), ctx.getString(StringRes.lesson_summary_159), 159, 1, 4, 40018, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_160), ctx.getString(StringRes.lesson_summary_160), 160, 1, 5, 50020, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_161), ctx.getString(StringRes.lesson_summary_161), 161, 1, 15, 110010, 0, 23,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_162), ctx.getString(StringRes.lesson_summary_162), 162, 1, 14, 120015, 0, 0,
					null, null, null, null, null, 1, null, 32768, null);
			// Rows 163, 164 and 165 all have first code 7, with second codes 1, 2 and 3 in turn.
			// Row 163's third code, 10100, is the second largest among this branch's code-1 rows,
			// after row 182's 10105.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_163), ctx.getString(StringRes.lesson_summary_163), 163, 7, 1, 10100, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_164), ctx.getString(StringRes.lesson_summary_164), 164, 7, 2, 20040, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_165), ctx.getString(StringRes.lesson_summary_165), 165, 7, 3, 30035, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_166), ctx.getString(StringRes.lesson_summary_166), 166, 1, 1, 10032, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_167), ctx.getString(StringRes.lesson_summary_167), 167, 2, 5, 50030, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_168), ctx.getString(StringRes.lesson_summary_168), 168, 1, 2, 20016, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_169), ctx.getString(StringRes.lesson_summary_169), 169, 1, 15, 110015, 0, 0,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_170), ctx.getString(StringRes.lesson_summary_170), 170, 1, 14, 120020, 1, 0,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_171), ctx.getString(StringRes.lesson_summary_171), 171, 1, 4, 40019, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_172), ctx.getString(StringRes.lesson_summary_172), 172, 1, 3, 30036, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_173), ctx.getString(StringRes.lesson_summary_173), 173, 3, 2, 20045, 1, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_174), ctx.getString(StringRes.lesson_summary_174), 174, 1, 1, 10064, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_175), ctx.getString(StringRes.lesson_summary_175), 175, 1, 1, 10073, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_176), ctx.getString(StringRes.lesson_summary_176), 176, 2, 14, 120030, 0, 0,
					null, null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_177), ctx.getString(StringRes.lesson_summary_177), 177, 1, 3, 30040, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_178), ctx.getString(StringRes.lesson_summary_178), 178, 1, 3, 30016, 1, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_179), ctx.getString(StringRes.lesson_summary_179), 179, 1, 1, 10074, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_180), ctx.getString(StringRes.lesson_summary_180), 180, 1, 5, 50031, 1, 0, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_181), ctx.getString(StringRes.lesson_summary_181), 181, 1, 1, 10062, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_182), ctx.getString(StringRes.lesson_summary_182), 182, 1, 1, 10105, 1, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_183), ctx.getString(StringRes.lesson_summary_183), 183, 1, 4, 40020, 0, 24, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_184), ctx.getString(StringRes.lesson_summary_184), 184, 1, 2, 20050, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_185), ctx.getString(StringRes.lesson_summary_185), 185, 1, 1, 10033, 0, 23, null,
					null, null, null, null, 1, null, 32768, null);
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_186), ctx.getString(StringRes.lesson_summary_186), 186, 1, 2, 20013, 0, 22, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 187 uses third code 50031, which row 180 also uses.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_187), ctx.getString(StringRes.lesson_summary_187), 187, 1, 5, 50031, 0, 0, null,
					null, null, null, null, 1, null, 32768, null);
			// Row 188 is the last call in this branch, and its first code of 0 matches early rows
			// such as 1, 4 and 7. Once it returns, the only step left is marking the transaction
			// successful.
			LessonTable.insertLessonWithDefaults(table, db, ctx.getString(StringRes.lesson_title_188), ctx.getString(StringRes.lesson_summary_188), 188, 0, 1, 10003, 0, 21, null,
					null, null, null, null, 1, null, 32768, null);
		}
		// Reached only when every call in the chosen branch has returned normally. It marks the
		// transaction for commit but commits nothing by itself. It sits last in the try so that no
		// later step can fail after the flag is set and let a partial batch be committed.
		db.setTransactionSuccessful();
		} finally {
		// Runs on every exit path. If the flag was set, it commits all rows of the branch. If an
		// exception skipped setTransactionSuccessful, it rolls back every insert made since
		// beginTransaction, and because there is no catch, the exception then continues to the
		// caller.
		db.endTransaction();
		}
	}
}
