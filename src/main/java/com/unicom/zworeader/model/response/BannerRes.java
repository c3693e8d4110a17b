package com.unicom.zworeader.model.response;

import java.util.List;

/**
 *
 * 横幅的返回类
 *
 */
public class BannerRes extends BaseRes
{
      /**
       * Null until setMessage is called, unlike ActivelistRes, whose list starts empty. Check
       * before iterating.
       */
      List<BannerMessage> message;
      
      /**
       * @return Returns the message.
       */
      public List<BannerMessage> getMessage()
      {
          return message;
      }

      
      /**
       * @param message The message to set.
       */
      public void setMessage(List<BannerMessage> message)
      {
          this.message = message;
      }
}
