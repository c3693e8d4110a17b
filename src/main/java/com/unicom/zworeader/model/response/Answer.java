package com.unicom.zworeader.model.response;

/**
 * One option of an answer. statistics is kept as text, so numeric use needs parsing, which fails
 * on text that is not a number.
 */
public class Answer
{
    private String optionindex;
    private String option;
    private String statistics;
    /**
     * @return Returns the optionindex.
     */
    public String getOptionindex()
    {
        return optionindex;
    }
    /**
     * @param optionindex The optionindex to set.
     */
    public void setOptionindex(String optionindex)
    {
        this.optionindex = optionindex;
    }
    /**
     * @return Returns the option.
     */
    public String getOption()
    {
        return option;
    }
    /**
     * @param option The option to set.
     */
    public void setOption(String option)
    {
        this.option = option;
    }
    /**
     * @return Returns the statistics.
     */
    public String getStatistics()
    {
        return statistics;
    }
    /**
     * @param statistics The statistics to set.
     */
    public void setStatistics(String statistics)
    {
        this.statistics = statistics;
    }
    
}
