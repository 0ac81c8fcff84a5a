package velnovia.velnovia.testapp;

public interface IConstants {
    String BASE_URL = "http://portal.example/ptspdesk/android/";
    String ACCESS_URL = "";
}
