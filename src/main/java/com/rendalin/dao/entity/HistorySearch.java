/*
 * Mutable record of one search history entry with an id, a name, a context name and a date-time
 * string, which callers read and write through getters and setters.
 */
package com.rendalin.dao.entity;

public class HistorySearch {
    /**
     * A boxed Long, so it stays null for entries built with the no-argument or the single-argument
     * constructor.
     */
    private Long id;
    private String name;
    private String contextName;
    /**
     * Kept as text; no format is enforced or parsed here.
     */
    private String dateTime;

    public HistorySearch() {
    }

    public HistorySearch(Long id, String name,String contextName, String dateTime) {
        this.id = id;
        this.name = name;
        this.contextName = contextName;
        this.dateTime = dateTime;
    }

    public HistorySearch(String contextName) {
        this.contextName = contextName;
    }

    public String getContextName() {
        return contextName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
