/*
 * Describes a column entry for a user: catalog index, name, type, position and user id. equals and
 * hashCode are value-based over all five fields, so two entries with identical data count as the
 * same in sets and maps. toString gives a one-line dump.
 */
package com.unicom.zworeader.model.entity;

public class MyOrderLanMu
{

    private String catalogindex;
    private String name;
    private String lanMuType;
    /**
     * Defaults to 0; it takes part in equality, so the same column at another position is a
     * different entry.
     */
    private int postion;
    private String userId;

    public String getCatalogindex()
    {
        return catalogindex;
    }

    public void setCatalogindex(String catalogindex)
    {
        this.catalogindex = catalogindex;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLanMuType()
    {
        return lanMuType;
    }

    public void setLanMuType(String lanMuType)
    {
        this.lanMuType = lanMuType;
    }

    public int getPostion()
    {
        return postion;
    }

    public void setPostion(int postion)
    {
        this.postion = postion;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier combination where null strings contribute 0 and int overflow
        // wraps silently. Example: with all strings null and postion 0 the result goes 1, 31, 961,
        // 29791, 923521, 28629151.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((lanMuType == null) ? 0 : lanMuType.hashCode());
        result = prime * result + ((catalogindex == null) ? 0 : catalogindex.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + postion;
        result = prime * result + ((userId == null) ? 0 : userId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        // Compares the same five fields hashCode uses, treating two nulls as equal, so equal
        // objects produce equal hash codes; changing any field while the object is a HashSet
        // element or HashMap key breaks later lookups.
        MyOrderLanMu other = (MyOrderLanMu)obj;
        if (lanMuType == null)
        {
            if (other.lanMuType != null)
            {
                return false;
            }
        } else if (!lanMuType.equals(other.lanMuType))
        {
            return false;
        }
        if (catalogindex == null)
        {
            if (other.catalogindex != null)
            {
                return false;
            }
        } else if (!catalogindex.equals(other.catalogindex))
        {
            return false;
        }
        if (name == null)
        {
            if (other.name != null)
            {
                return false;
            }
        } else if (!name.equals(other.name))
        {
            return false;
        }
        if (postion != other.postion)
        {
            return false;
        }
        if (userId == null)
        {
            if (other.userId != null)
            {
                return false;
            }
        } else if (!userId.equals(other.userId))
        {
            return false;
        }
        return true;
    }

	/**
	 * The type field is labelled bookType in the output even though the field is lanMuType.
	 */
	@Override
	public String toString() {
		return "MyOrderLanMu [catalogindex=" + catalogindex + ", name=" + name + ", bookType=" + lanMuType
				+ ", postion=" + postion + ", userId=" + userId + "]";
	}

}
