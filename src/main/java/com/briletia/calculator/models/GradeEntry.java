/*
 * Mutable holder of one course's inputs, all kept as raw strings through setters and getters;
 * nothing here parses them, so empty or non-numeric text is stored just as typed.
 */
package com.briletia.calculator.models;

/** One course of the GPA calculator: its name, credits and grade points, as typed. */
public final class GradeEntry {
    private String sub;
    private String credit;
    private String grade;

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
