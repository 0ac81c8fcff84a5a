package velnovia.velnovia.testapp;

// Same record keys as CurrentAffairs: id, tittle, description, thumb, created_date.
public class JobNotificationData extends CurrentAffairs {
}
