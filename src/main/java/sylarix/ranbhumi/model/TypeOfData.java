/*
 * Declares thirty named constants with no fields or methods; Java's name() and valueOf() use these
 * identifiers exactly as written, so renaming one changes its string form, including the mixed
 * casing.
 */
package sylarix.ranbhumi.model;

public enum TypeOfData {
    TestDetail,
    Course,
    DocumentDetail,
    VideoDetail,
    News,
    Inbox,
    Packages,
    PracticeTest,
    ExamTest,
    Questionlist,
    QuestionReview,
    Questionmutioption,
    QuestionSigleoption,
    ReportExam,
    ReportPractise,
    TimeTakenInSubject,
    TimeTakenInTopic,
    DifficultyLevel,
    QuestionAnswerReport,
    Languages,
    Test,
    Report,
    BookmarkLanguages,
    TestSchedule,
    TestStatus,
    TestSubject,
    docsubject,
    ReportList,
    missedtest,
    solutionQuestionList
}
