package velnovia.velnovia.testapp;

// Same record keys as DailyQuizData.
public class LiveTestData extends DailyQuizData {
}
